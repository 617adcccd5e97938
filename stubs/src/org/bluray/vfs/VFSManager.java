/* Stand-in for the player's BD-J platform. */
package org.bluray.vfs;

import java.io.File;
import java.io.IOException;

public class VFSManager {
    public static VFSManager getInstance() {
        return new VFSManager();
    }

    public void requestUpdating(String manifest, String signature, boolean initCache) throws IOException {
        // Only checks that both files exist, then prints; initCache is ignored.
        if (!new File(manifest).isFile() || !new File(signature).isFile()) {
            throw new IOException("VFS update refused: manifest or signature missing");
        }
        System.out.println("VFS update requested: " + manifest + " " + signature);
    }
}
