package unnamed;

/**
 * Too little storage: the first button checks the storage again, the second hands playback on.
 */
public final class StorageErrorScreen extends Screen {

    public StorageErrorScreen(OverlayCanvas canvas, BootLoaderThread thread, ScreenLayout layout) {
        super(canvas, thread, layout);
    }

    protected void select(int button) {
        if (button == 0) {
            thread.checkStorage();
        } else {
            thread.continueDisc();
        }
    }
}
