/* Stand-in for the player's BD-J platform. */
package javax.tv.service.selection;

public interface ServiceContext {
}
