package unnamed;

/**
 * Receives the progress and the outcome of the download.
 */
public interface UpdateListener {

    void handleFailure(Exception ex);

    void resumeDisc();

    /**
     * @param progress - the bytes downloaded so far
     */
    void updateProgress(long progress);
}
