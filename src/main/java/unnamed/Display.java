package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The overlay image that the screens and the log draw on, and its size.
 */
public final class Display {

    public static BufferedImage image;
    public static Graphics2D graphics;
    public static int width;
    public static int height;

    /**
     * Clears the image to transparent.
     */
    public static void init() {
        graphics.setComposite(AlphaComposite.Clear);
        graphics.fillRect(0, 0, width, height);
        graphics.setComposite(AlphaComposite.SrcOver);
    }
}
