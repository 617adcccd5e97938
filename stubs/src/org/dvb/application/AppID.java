/* Stand-in for the player's BD-J platform. */
package org.dvb.application;

public class AppID {
    private int aid;

    public AppID(int aid) {
        this.aid = aid;
    }

    public int getAID() {
        return aid;
    }
}
