package unnamed;

/**
 * The state of the update screens: entering it shows the active screen again.
 */
public final class ScreenState extends McState {

    private BootLoaderThread thread;

    public ScreenState(BootLoaderThread thread, int stateId) {
        this.thread = thread;
        this.id = stateId;
    }

    public void enter() {
        BootLoaderThread.reshowActiveScreen(thread);
    }
}
