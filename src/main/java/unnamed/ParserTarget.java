/*
 * Turns a layout XML document into a ScreenLayout. Each element other than screen becomes a copy
 * of its attributes with its tag added; an image element also loads its picture and waits for it.
 * endElement adds the element's text. Only the most recently started element is tracked, so text
 * attaches to it, and the first end tag after it closes it.
 */
package unnamed;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

/**
 * Parses a screen layout; image sources are read relative to the layout's folder.
 */
public final class ParserTarget extends XmlHandler {

    private String rootDir;
    private ScreenLayout layout = new ScreenLayout();
    private Hashtable element;

    /**
     * @param rootDir - URL of the layout's folder, without the closing slash
     */
    public ParserTarget(String rootDir) {
        this.rootDir = rootDir;
    }

    public ScreenLayout getLayout() {
        return layout;
    }

    public void startElement(String name, Hashtable attributes) {
        super.startElement(name, attributes);
        if ("screen".equals(name)) {
            // The root element is neither stored nor tracked.
            return;
        }
        // The attributes are copied so that adding the # keys leaves the parser's table untouched.
        element = new Hashtable(attributes);
        element.put("#name", name);
        if ("image".equals(name)) {
            try {
                Image image;
                image = Toolkit.getDefaultToolkit().createImage(new URL(rootDir + "/" + attributes.get("src")));
                MediaTracker tracker;
                tracker = new MediaTracker(GraphicsHelper.scene);
                tracker.addImage(image, 0);
                // waitForID blocks until the image has loaded or failed, so Screen.show can read
                // its width and height.
                tracker.waitForID(0);
                element.put("#image", image);
            } catch (Exception ex) {
                // On failure the element is still added, without "#image", and Screen skips
                // drawing it.
                Logger.logException(ex, false);
            }
        }
        layout.elements.addElement(element);
    }

    public void endElement(String name) {
        super.endElement(name);
        // Clearing element means only the first end tag after a start sets "#text". Given
        // <button>OK</button>, "#text" is "OK", and the closing </screen> changes nothing.
        if (element != null) {
            element.put("#text", values.lastElement());
            element = null;
        }
    }
}
