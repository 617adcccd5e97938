/* Stand-in for the player's BD-J platform. */
package org.bluray.net;

import javax.tv.locator.Locator;

public class BDLocator implements Locator {
    private int title;

    /**
     * Discards disc and playList.
     */
    public BDLocator(String disc, int title, int playList) {
        this.title = title;
    }

    public int getTitleNumber() {
        return title;
    }
}
