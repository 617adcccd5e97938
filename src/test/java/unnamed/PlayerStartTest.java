/*
 * Checks the ways the xlet starts playback without a finished update check: no profile 2, checking
 * turned off, a server that never answers, and destroy calls around a run. Each test launches the
 * xlet through XletTest's helpers and compares the message that Player.await returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lormevio.fox.BDLiveReadyXlet;

import player.Player;

/** The xlet hands playback on without an update check. */
public class PlayerStartTest extends XletTest {

    @Test
    public void withoutProfile2TheArgumentStarts() {
        // With profile 2 turned off, each argument is expected to start at once, with no server
        // configured.
        System.setProperty("bluray.profile.2", "NO");
        assertEquals("Title 1 started", run("1"));
        assertTrue(output().contains("Not profile 2"));
        assertEquals("Application 0x4001 started", run("0x4001"));
        // A non-numeric argument is expected to fall back to title 0.
        assertEquals("Title 0 started", run("abc"));
    }

    @Test
    public void disabledCheckStartsTheTitle() throws Exception {
        settings("updateCheckingEnabled=false", "localhost:1");
        assertEquals("Title 1 started", run("1"));
        assertTrue(output().contains("No update check enabled"));
    }

    @Test
    public void loggingDrawsOnTheOverlay() throws Exception {
        // The silent server never answers, so the 30-second wait lasts long enough for the log
        // overlay to draw white pixels in the box.
        settings("logging=true\ntimeout=30", silentServer());
        start("1");
        waitForPixel(100, 78, 400, 100, 0xFFFFFFFF);
        silent.close();
        // Closing the socket ends the wait, and the title is then expected to start.
        assertEquals("Title 1 started", Player.await(20000));
    }

    @Test
    public void destroyBeforeInitAndAfterStart() throws Exception {
        // Destroying an xlet that was never initialised must not throw.
        new BDLiveReadyXlet().destroyXlet(true);
        System.setProperty("bluray.profile.2", "NO");
        run("1");
        Player.xlet.destroyXlet(true);
        // After destroy, the boot loader thread must have ended.
        assertFalse(thread().isAlive());
    }

    @Test
    public void registersAreReadFromThePlayer() {
        System.setProperty("bluray.profile.2", "NO");
        run("1");
        // PSR 18 is expected to hold the three language bytes that getPlayerLanguage turns into
        // "eng".
        assertEquals(0x656E67, PsrReader.readPsr(18));
        assertEquals("eng", LanguageCodes.getPlayerLanguage());
    }
}
