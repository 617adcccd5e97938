/* Stand-in for the player's BD-J platform. */
package org.dvb.application;

import player.Player;

public class AppProxy {
    private AppID id;

    public AppProxy(AppID id) {
        this.id = id;
    }

    /** The player reports the application it starts. */
    public void start() {
        Player.report("Application 0x" + Integer.toHexString(id.getAID()) + " started");
    }
}
