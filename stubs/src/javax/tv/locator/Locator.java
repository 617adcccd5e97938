/* Stand-in for the player's BD-J platform. */
package javax.tv.locator;

public interface Locator {
}
