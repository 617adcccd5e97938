/* Stand-in for the Blu-ray player that loads the xlet: its properties, its remote, and what it starts. */
package player;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.havi.ui.HScene;

import com.lormevio.fox.BDLiveReadyXlet;

public final class Player implements XletContext {
    private static final String[] DEFAULTS = {
        "bluray.profile.2", "YES", "bluray.localstorage.level", "5",
        "bluray.bindingunit.root", "target/player/buda", "bluray.bindingunit.size", "67108864",
        "dvb.persistent.root", "target/player/ada", "dvb.persistent.size", "1048576",
        "bluray.psr.16", "0x656E67", "bluray.psr.17", "0x656E67", "bluray.psr.18", "0x656E67",
        "bluray.psr.19", "0x7573", "bluray.psr.20", "1",
        "bluray.disc.id", "00112233445566778899aabbccddeeff", "dvb.org.id", "7fff0001", "dvb.app.id", "4000",
        "dvb.apps", "0x4001,0x4002", "aacs.volume.id", "0f1e2d3c4b5a69788796a5b4c3d2e1f0",
        "aacs.pmsn", "a1b2c3d4e5f60718293a4b5c6d7e8f90", "aacs.mc.supported", "true",
        "javax.net.ssl.trustStore", "stubs/bdlive.p12", "javax.net.ssl.trustStorePassword", "bdlive"};
    /** The scene on screen, set by HSceneFactory. */
    public static HScene scene;
    /** The xlet last started. */
    public static Xlet xlet;
    /** What the player started, in order. */
    public static final Vector STARTED = new Vector();
    private String[] args;

    private Player(String[] args) {
        this.args = args;
    }

    public Object getXletProperty(String key) {
        return "javax.tv.xlet.args".equals(key) ? (Object) args : System.getProperty(key);
    }

    /** Usage: Player [xlet argument], e.g. 1 (a title) or 0x4001 (an application). */
    public static void main(String[] args) {
        start(args);
        await(0);
        xlet.destroyXlet(true);
        System.exit(0);
    }

    /** Sets the properties not given, then loads and starts the xlet. */
    public static void start(String[] args) {
        for (int i = 0; i < DEFAULTS.length; i += 2) {
            if (System.getProperty(DEFAULTS[i]) == null) {
                System.setProperty(DEFAULTS[i], DEFAULTS[i + 1]);
            }
        }
        STARTED.clear();
        xlet = new BDLiveReadyXlet();
        xlet.initXlet(new Player(args));
        xlet.startXlet();
    }

    /** Waits at most ms (0: for ever) for a title or application to start, and names it. */
    public static synchronized String await(long ms) {
        long end = System.currentTimeMillis() + ms;
        try {
            while (STARTED.isEmpty() && (ms == 0 || System.currentTimeMillis() < end)) {
                Player.class.wait(ms == 0 ? 0 : Math.max(1, end - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return STARTED.isEmpty() ? null : (String) STARTED.firstElement();
    }

    public static synchronized void report(String started) {
        System.out.println(started);
        STARTED.addElement(started);
        Player.class.notifyAll();
    }

    /** A key of the remote, handed to the scene's listeners on the event thread. */
    public static void press(final int keyCode) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                HScene s = scene;
                KeyListener[] listeners = s == null ? new KeyListener[0] : s.getKeyListeners();
                for (int i = 0; i < listeners.length; i++) {
                    listeners[i].keyPressed(new KeyEvent(s, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
                }
            }
        });
    }
}
