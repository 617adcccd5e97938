package unnamed;

/**
 * No local storage: ENTER hands playback on.
 */
public final class NoStorageScreen extends Screen {

    public NoStorageScreen(OverlayCanvas canvas, BootLoaderThread thread, ScreenLayout layout) {
        super(canvas, thread, layout);
    }

    protected void select(int button) {
        thread.continueDisc();
    }
}
