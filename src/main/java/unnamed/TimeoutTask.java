package unnamed;

import java.util.TimerTask;

/**
 * Tells the BootLoaderThread that the update check took too long.
 */
public final class TimeoutTask extends TimerTask {

    private BootLoaderThread thread;

    /**
     * @param unused - always null
     */
    public TimeoutTask(BootLoaderThread thread, Object unused) {
        this.thread = thread;
    }

    public void run() {
        BootLoaderThread.onTimeout(thread);
    }
}
