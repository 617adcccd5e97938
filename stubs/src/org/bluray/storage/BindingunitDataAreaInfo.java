/* Stand-in for the player's BD-J platform. */
package org.bluray.storage;

public class BindingunitDataAreaInfo extends DataAreaInfo {
    BindingunitDataAreaInfo(long total, long free) {
        super(total, free);
    }
}
