/* Stand-in for the player's BD-J platform. */
package org.bluray.storage;

import java.io.File;

public class StorageManager {
    public static StorageManager getInstance() {
        return new StorageManager();
    }

    public BindingunitDataAreaInfo getBindingunitDataAreaInfo() {
        // Quota and root come from system properties, not the platform; unset quota is 0.
        long total = Long.getLong("bluray.bindingunit.size", 0).longValue();
        return new BindingunitDataAreaInfo(total, total - used(new File(System.getProperty("bluray.bindingunit.root"))));
    }

    public PersistentDataAreaInfo getPersistentDataAreaInfo() {
        long total = Long.getLong("dvb.persistent.size", 0).longValue();
        return new PersistentDataAreaInfo(total, total - used(new File(System.getProperty("dvb.persistent.root"))));
    }

    /** The bytes of the files under dir. */
    private static long used(File dir) {
        File[] files = dir.listFiles();
        long sum = dir.isFile() ? dir.length() : 0;
        for (int i = 0; files != null && i < files.length; i++) {
            sum += used(files[i]);
        }
        return sum;
    }
}
