/*
 * Drives the update, storage error and no-storage screens with remote keys, and checks that
 * playback starts once after each choice. Screens are detected by the layout line the xlet prints
 * and the focused-button pixel, through waitForScreen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

import player.Player;

/** The screens and the storage check, and managed copy while a screen may show. */
public class ScreensTest extends XletTest {

    @Test
    public void updateScreenNotNow() throws Exception {
        settings("", serve(""));
        start("1");
        waitForScreen("update");
        assertTrue(output().contains("Managed copy registered"));
        // RIGHT then ENTER selects the second button, which is expected to skip the update.
        press(KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
        assertEquals("Title 1 started", Player.await(20000));
        // The managed-copy listener must be registered before it is unregistered, with the removal
        // coming after the screen.
        assertTrue(output().indexOf("Managed copy registered") < output().lastIndexOf("Managed copy unregistered"));
    }

    @Test
    public void storageErrorRetryThenNotNow() throws Exception {
        settings("", serve(""));
        // A 100-byte binding-unit quota is expected to fail the storage check.
        System.setProperty("bluray.bindingunit.size", "100");
        start("1");
        waitForScreen("storageerror");
        press(KeyEvent.VK_ENTER);
        // Count 1 waits for a second "Performing storage check", the retry that ENTER asked for.
        waitFor("Performing storage check", 1);
        press(KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
        assertEquals("Title 1 started", Player.await(20000));
    }

    @Test
    public void noStorageScreen() throws Exception {
        settings("", serve(""));
        // Local storage level 0 is expected to lead to the no-storage screen.
        System.setProperty("bluray.localstorage.level", "0");
        start("1");
        waitForScreen("nostorage");
        press(KeyEvent.VK_ENTER);
        assertEquals("Title 1 started", Player.await(20000));
    }

    @Test
    public void storageErrorHiddenHandsPlaybackOn() throws Exception {
        // The appended line overrides the shipped reply's value.
        settings("", serve("ShowStorageError=false\n"));
        System.setProperty("bluray.bindingunit.size", "100");
        assertEquals("Title 1 started", run("1"));
        // The second is left for any extra start to show up before counting.
        Thread.sleep(1000);
        assertEquals(1, Player.STARTED.size());
        assertFalse(output().contains(shown("storageerror")));
    }
}
