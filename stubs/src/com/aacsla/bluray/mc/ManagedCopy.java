/* Stand-in for the player's BD-J platform. */
package com.aacsla.bluray.mc;

import java.util.Vector;

public class ManagedCopy {
    private static final ManagedCopy INSTANCE = new ManagedCopy();
    /** Shared by every instance, as the player has one managed-copy unit. */
    private static final Vector LISTENERS = new Vector();

    public static ManagedCopy getInstance() {
        return INSTANCE;
    }

    public boolean IsMCMSupported() {
        return Boolean.getBoolean("aacs.mc.supported");
    }

    public void addMCEventListener(MCEventListener listener) {
        LISTENERS.addElement(listener);
    }

    public void removeMCEventListener(MCEventListener listener) {
        LISTENERS.removeElement(listener);
    }
}
