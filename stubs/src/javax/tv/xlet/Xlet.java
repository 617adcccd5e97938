/* Stand-in for the player's BD-J platform. */
package javax.tv.xlet;

public interface Xlet {
    void initXlet(XletContext ctx);

    void startXlet();

    void pauseXlet();

    void destroyXlet(boolean unconditional);
}
