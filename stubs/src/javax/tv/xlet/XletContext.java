/* Stand-in for the player's BD-J platform. */
package javax.tv.xlet;

public interface XletContext {
    Object getXletProperty(String key);
}
