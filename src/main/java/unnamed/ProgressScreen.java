package unnamed;

/**
 * Shows the download's progress; keys do nothing.
 */
public final class ProgressScreen extends Screen {

    public ProgressScreen(OverlayCanvas canvas, BootLoaderThread thread, ScreenLayout layout) {
        super(canvas, thread, layout);
    }

    /**
     * @param bytes - the bytes downloaded so far; the bar is filled by their share of the required space
     */
    public void setProgress(long bytes) {
        long required;
        required = thread.getConfig().getRequiredSpace();
        progress = required == 0 ? 1 : bytes / (double) required;
        show();
    }

    public void handleKey(int keyCode) {
    }
}
