/* Stand-in for the player's BD-J platform. */
package org.bluray.ti;

public class DiscManager {
    public static DiscManager getDiscManager() {
        return new DiscManager();
    }

    public Disc getCurrentDisc() {
        return new Disc();
    }
}
