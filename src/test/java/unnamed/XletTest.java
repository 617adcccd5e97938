/*
 * Runs the xlet inside the test JVM through Player and observes it by what it prints and draws.
 * setUp tees System.out into a buffer and clears the player's folder. settings installs a context
 * class loader that serves per-test settings and host files first. serve or silentServer supplies
 * that host, start or run launch the xlet, and the wait helpers poll the buffer or Display.image.
 * tearDown reverses each shared change so tests stay independent.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;

import com.sun.net.httpserver.HttpsServer;

import bdlive.BdLiveServer;
import player.Player;

/** Runs the player stand-in with the xlet in this JVM, as Player.main does, and reads what it prints. */
public abstract class XletTest {

    /**
     * The parent folder name is the disc id and the child folder name is the package version, 1.
     */
    static final File PACKAGE = new File("stubs/updates/00112233445566778899aabbccddeeff/1");
    /**
     * System.out is captured when the class loads, before any setUp replaces it.
     */
    static final PrintStream CONSOLE = System.out;
    /**
     * The system properties that tests set; tearDown clears each of them.
     */
    static final String[] PROPERTIES = {"bluray.profile.2", "bluray.disc.id", "bluray.bindingunit.size", "bluray.localstorage.level"};
    /**
     * Everything printed during the current test.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The loader to restore, since settings replaces the context loader.
     */
    final ClassLoader loader = Thread.currentThread().getContextClassLoader();
    File dir;
    HttpsServer server;
    ServerSocket silent;

    @Before
    public void setUp() throws Exception {
        out.reset();
        // Each byte goes both to the real console and to the buffer; autoflush pushes each println
        // through at once.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                CONSOLE.write(b);
                out.write(b);
            }
        }, true));
        dir = Files.createTempDirectory("xlet").toFile();
        // Clears files left by earlier runs under the player's folder, such as downloaded
        // packages.
        delete(new File("target/player"));
    }

    @After
    public void tearDown() throws Exception {
        // The xlet is destroyed first so its thread stops before output, properties and the loader
        // are restored.
        if (Player.xlet != null) {
            Player.xlet.destroyXlet(true);
        }
        System.setOut(CONSOLE);
        for (int i = 0; i < PROPERTIES.length; i++) {
            System.clearProperty(PROPERTIES[i]);
        }
        Thread.currentThread().setContextClassLoader(loader);
        if (server != null) {
            server.stop(0);
        }
        if (silent != null) {
            silent.close();
        }
        delete(dir);
    }

    /** The xlet's settings and its server host for this test, ahead of the shipped ones. */
    void settings(String lines, String host) throws Exception {
        // The folder mirrors the xlet's package, so its resource names resolve to these files.
        File fox = new File(dir, "cp/com/lormevio/fox");
        fox.mkdirs();
        write(new File(fox, "settings.properties"), lines);
        write(new File(fox, "bluray.BDLiveReadyXlet.perm"), "<prf><host>" + host + "</host></prf>");
        // Child-first lookup: a plain URLClassLoader asks the parent first and would return the
        // shipped files.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {new File(dir, "cp").toURI().toURL()}, loader) {
            public URL getResource(String name) {
                URL own = findResource(name);
                return own != null ? own : super.getResource(name);
            }
        });
    }

    /** The BD-Live server stand-in with the sample package, its reply changed by replyLines. */
    String serve(String replyLines) throws Exception {
        // Copies the package so that each test can change its reply without touching PACKAGE.
        File version = new File(dir, "updates/" + PACKAGE.getParentFile().getName() + "/1");
        version.mkdirs();
        File[] files = PACKAGE.listFiles();
        for (int i = 0; i < files.length; i++) {
            Files.copy(files[i].toPath(), new File(version, files[i].getName()).toPath());
        }
        // The lines are appended after the shipped reply, and a key that is repeated there
        // overrides the earlier value when Properties loads.
        write(new File(version, "reply.properties"), new String(Files.readAllBytes(new File(PACKAGE, "reply.properties").toPath())) + replyLines);
        // Port 0 takes a free port, which is read back for the host.
        server = BdLiveServer.start(0, new File(dir, "updates"), new File("src/main/resources/screens"));
        return "localhost:" + server.getAddress().getPort();
    }

    String silentServer() throws Exception {
        // Nothing calls accept, so connections sit in the backlog and no request is ever answered.
        silent = new ServerSocket(0);
        return "localhost:" + silent.getLocalPort();
    }

    String run(String arg) {
        start(arg);
        // Waits up to 20 s for the next report from Player.
        return Player.await(20000);
    }

    void start(String arg) {
        // Only one xlet runs at a time.
        if (Player.xlet != null) {
            Player.xlet.destroyXlet(true);
        }
        Player.start(new String[] {arg});
    }

    /** Keys of the remote, handled on the event thread. */
    void press(int... keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            Player.press(keys[i]);
        }
        // invokeAndWait on an empty Runnable returns only after the events already queued have
        // been handled.
        java.awt.EventQueue.invokeAndWait(new Thread());
    }

    String output() {
        // Decoded with the default charset.
        return new String(out.toByteArray());
    }

    /** Printed once the xlet has read the layout. */
    static String shown(String layout) {
        return layout + ".xml\n<screen>";
    }

    /** Waits until the output holds text more than count times. */
    void waitFor(String text, int count) throws Exception {
        // With limit -1, n occurrences split into n + 1 parts, so the loop waits while there are
        // at most count occurrences; count 0 waits for the first one. It gives up after 400 × 50
        // ms = 20 s.
        for (int i = 0; i < 400 && output().split(java.util.regex.Pattern.quote(text), -1).length <= count + 1; i++) {
            Thread.sleep(50);
        }
        assertTrue("waiting for " + text, output().split(java.util.regex.Pattern.quote(text), -1).length > count + 1);
    }

    /** Waits until a pixel of the overlay in the box has the colour. */
    void waitForPixel(int x0, int y0, int x1, int y1, int argb) throws Exception {
        // The box excludes x1 and y1, so (160, 610, 161, 611) tests one pixel; while Display.image
        // is null, no pixel is read.
        for (int i = 0; i < 400; i++, Thread.sleep(50)) {
            for (int x = x0; x < x1; x++) {
                for (int y = y0; y < y1 && Display.image != null; y++) {
                    if (Display.image.getRGB(x, y) == argb) {
                        return;
                    }
                }
            }
        }
        // Reached only when no pixel matched within about 20 s.
        assertTrue("no pixel " + Integer.toHexString(argb), false);
    }

    BootLoaderThread thread() throws Exception {
        // The boot loader is held in a private field of the running xlet.
        java.lang.reflect.Field f = com.lormevio.fox.BDLiveReadyXlet.class.getDeclaredField("bootLoader");
        f.setAccessible(true);
        return (BootLoaderThread) f.get(Player.xlet);
    }

    /** Waits until the layout is read and its first button shows focused. */
    void waitForScreen(String layout) throws Exception {
        waitFor(shown(layout), 0);
        waitForPixel(160, 610, 161, 611, 0xFFFFFF00);
    }

    static void write(File file, String text) throws Exception {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    /**
     * listFiles gives null for a plain file or a missing path, so this handles both; a failed
     * delete is ignored.
     */
    static void delete(File f) {
        File[] files = f.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        f.delete();
    }
}
