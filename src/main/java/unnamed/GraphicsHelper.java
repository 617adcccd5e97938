/*
 * Static holder of the default HScene. init must run before show, addKeyListener or new
 * OverlayCanvas, which use scene without a null check. dispose releases the scene and clears it,
 * after which removeKeyListener and repaint quietly do nothing. The drawing helpers write to
 * Display.graphics and do nothing while it is null.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

/**
 * Owns the player's scene, and draws on Display.graphics while it exists.
 */
public final class GraphicsHelper {

    /**
     * This is package-visible so that OverlayCanvas can add itself to the scene and ParserTarget
     * can give it to MediaTracker.
     */
    static HScene scene;

    public static void init() {
        scene = HSceneFactory.getInstance().getDefaultHScene();
    }

    public static void show() {
        scene.setVisible(true);
    }

    public static void addKeyListener(KeyListener listener) {
        scene.addKeyListener(listener);
    }

    public static void removeKeyListener(KeyListener listener) {
        if (scene != null) {
            scene.removeKeyListener(listener);
        }
    }

    public static BufferedImage createImage(int width, int height) {
        // The image is ARGB so that Display.init can clear it to transparent over the video.
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public static void disposeImage(Image image) {
        image.flush();
    }

    public static void dispose() {
        if (scene != null) {
            HSceneFactory.getInstance().dispose(scene);
            // Clearing the field makes a second dispose, and any later repaint, a no-op.
            scene = null;
        }
    }

    public static void setColor(Color color) {
        if (Display.graphics != null) {
            Display.graphics.setColor(color);
        }
    }

    public static void setFont(Font font) {
        if (Display.graphics != null) {
            Display.graphics.setFont(font);
        }
    }

    public static void drawString(String text, int x, int y) {
        if (Display.graphics != null) {
            Display.graphics.drawString(text, x, y);
        }
    }

    public static void repaint() {
        if (scene != null) {
            scene.repaint();
        }
    }
}
