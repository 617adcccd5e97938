/* Stand-in for the player's BD-J platform. */
package org.bluray.system;

public class RegisterAccess {
    public static RegisterAccess getInstance() {
        return new RegisterAccess();
    }

    /** PSR n from bluray.psr.n, e.g. 0x656E67; 0 when unset. */
    public int getPSR(int n) {
        return Integer.decode(System.getProperty("bluray.psr." + n, "0")).intValue();
    }
}
