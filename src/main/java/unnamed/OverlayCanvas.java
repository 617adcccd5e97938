/*
 * Component the size of the display that is added to the scene when built, so GraphicsHelper.init
 * and Display.width and height must be set first. It paints Display.image stretched to its own
 * bounds.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;

/**
 * The component in the scene that paints Display.image.
 */
public final class OverlayCanvas extends Component {

    public OverlayCanvas() {
        setBounds(0, 0, Display.width, Display.height);
        GraphicsHelper.scene.add(this);
    }

    public void paint(Graphics g) {
        // Nothing is painted until the overlay image exists.
        if (Display.image != null) {
            g.drawImage(Display.image, 0, 0, getWidth(), getHeight(), null);
        }
    }
}
