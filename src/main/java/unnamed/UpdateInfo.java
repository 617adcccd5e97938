package unnamed;

import java.io.IOException;

/**
 * The version of the disc's installed update, from the settings.
 */
public final class UpdateInfo {

    private Settings settings = new Settings();

    public UpdateInfo() throws IOException {
        settings.load();
    }

    /**
     * @return the version id, or null when there is none
     */
    public String getVersionId() {
        return settings.getString("versionId", null);
    }

    public String toString() {
        return settings.getString("version", "0");
    }
}
