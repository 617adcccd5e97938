/* Stand-in for the player's BD-J platform. */
package org.bluray.storage;

public class PersistentDataAreaInfo extends DataAreaInfo {
    PersistentDataAreaInfo(long total, long free) {
        super(total, free);
    }
}
