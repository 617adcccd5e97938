/*
 * Runs off the event thread and fetches each download of the listener's config in index order into
 * its paired file. It copies in 8 KB chunks and reports the running byte total across all files
 * after every chunk. Only when every file has been written does it call requestVfsUpdate. Any
 * exception, including one thrown by a listener call, ends the loop and goes to handleFailure, and
 * files already written stay in place.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads each file of the update into the binding unit data area, then asks for the VFS update;
 * any failure goes to handleFailure.
 */
public final class DownloadThread extends Thread {

    private BootLoaderThread listener;

    public DownloadThread(BootLoaderThread listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            BootConfig config;
            config = listener.getConfig();
            long total;
            total = 0;
            byte[] buf;
            // One buffer is reused for every file.
            buf = new byte[8192];
            for (int i = 0; i < config.downloadUrls.size(); i++) {
                File file;
                file = (File) config.downloadFiles.elementAt(i);
                // The result of mkdirs is not checked; if the folder cannot be made, new
                // FileOutputStream throws and the failure goes to handleFailure.
                file.getParentFile().mkdirs();
                HttpURLConnection connection;
                connection = (HttpURLConnection) new URL((String) config.downloadUrls.elementAt(i)).openConnection();
                InputStream in;
                in = connection.getInputStream();
                FileOutputStream out;
                out = new FileOutputStream(file);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        // total is not reset between files. With files of 100 and 200 bytes, the
                        // reports climb to 100 and then to 300, matching the sum that
                        // getRequiredSpace gives when the sizes are right.
                        total += n;
                        listener.updateProgress(total);
                    }
                } finally {
                    // The finally block closes the streams even when a read or write throws
                    // partway through a file.
                    out.close();
                    in.close();
                }
            }
            listener.requestVfsUpdate();
        } catch (Exception ex) {
            listener.handleFailure(ex);
        }
    }
}
