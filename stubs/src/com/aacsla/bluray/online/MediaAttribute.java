/* Stand-in for the player's BD-J platform. */
package com.aacsla.bluray.online;

public class MediaAttribute {
    /**
     * Parsed from a hex system property, not the disc.
     */
    public byte[] getVolumeID() {
        return bytes(System.getProperty("aacs.volume.id", ""));
    }

    public byte[] getPMSN() {
        return bytes(System.getProperty("aacs.pmsn", ""));
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
