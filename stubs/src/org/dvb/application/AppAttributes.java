/* Stand-in for the player's BD-J platform. */
package org.dvb.application;

public class AppAttributes {
    private AppID id;

    public AppAttributes(AppID id) {
        this.id = id;
    }

    public AppID getIdentifier() {
        return id;
    }
}
