/*
 * Wraps Properties read from a class-path resource. Until load runs, every getter returns its
 * fallback. Values are trimmed, and a missing resource leaves the table empty.
 */
package unnamed;

import java.io.IOException;
import java.util.Properties;

/**
 * Settings reads com/lormevio/fox/settings.properties from the class path; absent keys give the
 * caller's default.
 */
public final class Settings {

    private Properties properties = new Properties();

    public void load() throws IOException {
        ResourceReader reader;
        reader = new ResourceReader("com/lormevio/fox/settings.properties");
        // A fresh table means a reload drops keys from the earlier load.
        properties = new Properties();
        if (reader.resource != null) {
            try {
                properties.load(reader.resource);
            } finally {
                reader.resource.close();
            }
        }
    }

    public String getString(String key, String fallback) {
        String value;
        value = properties.getProperty(key, fallback);
        // The result is null only when the key is absent and the fallback is null.
        return value == null ? null : value.trim();
    }

    public boolean getBoolean(String key, boolean fallback) {
        // Any value other than "true" in any case gives false.
        return Boolean.valueOf(getString(key, String.valueOf(fallback))).booleanValue();
    }

    public int getInt(String key, int fallback) {
        // A non-numeric value makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(getString(key, String.valueOf(fallback)));
    }
}
