/*
 * Drives the xlet end to end through the XletTest helpers. Each test sets the settings and the
 * served reply, starts a title, presses keys, and waits on the title the player reports and on the
 * output log. The tests check three things: the downloaded files match the package byte for byte
 * in the disc's binding unit folder, the reply can skip the update screen, and a server that is
 * gone leads to the error screen or straight back to title 1.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import player.Player;

/** The download, its progress and the VFS update. */
public class DownloadTest extends XletTest {

    @Test
    public void updateNowDownloadsAndStartsTheTitleAfterUpdate() throws Exception {
        settings("", serve(""));
        start("1");
        waitForScreen("update");
        // The focus starts at 0, so ENTER picks the first button, which on UpdateScreen starts the
        // download.
        press(KeyEvent.VK_ENTER);
        assertEquals("Title 2 started", Player.await(20000));
        assertTrue(output().contains(shown("progress")));
        // This pixel must turn opaque green (ARGB 0xFF00FF00), the fill colour Screen uses for a
        // progress bar.
        waitForPixel(1640, 930, 1641, 931, 0xFF00FF00);
        // The folder is organisation id 7fff0001 plus the disc id, as in BootConfig's budaDir.
        File buda = new File("target/player/buda/7fff0001/" + PACKAGE.getParentFile().getName());
        String[] files = {"BUMF.xml", "BUSF.xml", "00001.txt"};
        for (int i = 0; i < files.length; i++) {
            assertArrayEquals(Files.readAllBytes(new File(PACKAGE, files[i]).toPath()), Files.readAllBytes(new File(buda, files[i]).toPath()));
        }
        // The log names the manifest file first and the signature file second.
        assertTrue(output().contains("VFS update requested: " + new File(buda, files[0]).getAbsolutePath() + " "
                + new File(buda, files[1]).getAbsolutePath()));
    }

    @Test
    public void withoutUpdateScreenTheDownloadStarts() throws Exception {
        settings("", serve("ShowUpdateScreen=false\n"));
        assertEquals("Title 2 started", run("1"));
        assertFalse(output().contains(shown("update")));
    }

    @Test
    public void serverGoneShowsErrorScreenOrHandsOn() throws Exception {
        settings("", serve(""));
        start("1");
        waitForScreen("update");
        // Stopping the server once the offer is shown makes the download fail and take the failure
        // path.
        server.stop(0);
        press(KeyEvent.VK_ENTER);
        waitForScreen("error");
        press(KeyEvent.VK_ENTER);
        assertEquals("Title 1 started", Player.await(20000));

        // Tearing down and setting up again gives the second case a fresh player and server within
        // the same test.
        tearDown();
        setUp();
        settings("", serve("ShowErrorScreen=false\n"));
        start("1");
        waitForScreen("update");
        server.stop(0);
        press(KeyEvent.VK_ENTER);
        assertEquals("Title 1 started", Player.await(20000));
        assertFalse(output().contains(shown("error")));
    }
}
