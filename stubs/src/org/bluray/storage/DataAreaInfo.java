/* Stand-in for the player's BD-J platform. */
package org.bluray.storage;

/** The space of a storage area: its quota, and that quota less the bytes of its files. */
abstract class DataAreaInfo {
    private long total;
    private long free;

    DataAreaInfo(long total, long free) {
        this.total = total;
        this.free = free;
    }

    public long getTotalSpace() {
        return total;
    }

    public long getFreeSpace() {
        return free;
    }
}
