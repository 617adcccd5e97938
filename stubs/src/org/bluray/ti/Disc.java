/* Stand-in for the player's BD-J platform. */
package org.bluray.ti;

public class Disc {
    /** 32 hex digits from bluray.disc.id. */
    public String getId() {
        return System.getProperty("bluray.disc.id");
    }
}
