/*
 * ENTER calls thread.resumeDisc whichever button has the focus, because select ignores its
 * argument.
 */
package unnamed;

/**
 * The download failed: ENTER resumes playback.
 */
public final class ErrorScreen extends Screen {

    public ErrorScreen(OverlayCanvas canvas, BootLoaderThread thread, ScreenLayout layout) {
        super(canvas, thread, layout);
    }

    protected void select(int button) {
        thread.resumeDisc();
    }
}
