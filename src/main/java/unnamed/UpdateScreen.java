package unnamed;

/**
 * The update offer: the first button downloads the update, the second hands playback on.
 */
public final class UpdateScreen extends Screen {

    public UpdateScreen(OverlayCanvas canvas, BootLoaderThread thread, ScreenLayout layout) {
        super(canvas, thread, layout);
    }

    protected void select(int button) {
        if (button == 0) {
            thread.showStatusAndStart();
        } else {
            thread.continueDisc();
        }
    }
}
