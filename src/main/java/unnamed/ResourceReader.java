package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * ResourceReader opens a resource of the class path and reads its text.
 */
public final class ResourceReader {

    /**
     * The resource's stream, or null when it is absent.
     */
    public InputStream resource;

    public ResourceReader(String path) {
        resource = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
    }

    /**
     * @return the UTF-8 text of the stream, empty for null; the stream is closed
     */
    public static StringBuffer read(InputStream in) throws IOException {
        StringBuffer text;
        text = new StringBuffer();
        if (in == null) {
            return text;
        }
        InputStreamReader reader;
        reader = new InputStreamReader(in, "UTF-8");
        try {
            char[] buf;
            buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                text.append(buf, 0, n);
            }
        } finally {
            reader.close();
        }
        return text;
    }
}
