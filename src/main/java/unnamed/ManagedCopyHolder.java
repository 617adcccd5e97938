package unnamed;

import com.aacsla.bluray.mc.MCEvent;
import com.aacsla.bluray.mc.MCEventListener;
import com.aacsla.bluray.mc.ManagedCopy;

/**
 * Listens to the player's managed-copy events while a screen may show, and logs them.
 */
public final class ManagedCopyHolder implements MCEventListener {

    public static ManagedCopyHolder instance;
    private String config;

    /**
     * @param managedCopyConfig - the ManagedCopy text of the server reply
     */
    public ManagedCopyHolder(String managedCopyConfig) {
        this.config = managedCopyConfig;
    }

    public void register() {
        ManagedCopy.getInstance().addMCEventListener(this);
        Logger.log("Managed copy registered: " + config, 100);
    }

    public void unregister() {
        ManagedCopy.getInstance().removeMCEventListener(this);
        Logger.log("Managed copy unregistered", 100);
    }

    public void receiveMCEvent(MCEvent event) {
        Logger.log("Managed copy event: " + event, 100);
    }
}
