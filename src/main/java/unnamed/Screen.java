/*
 * Base of the update screens. show draws every layout element onto Display.graphics in document
 * order, scaled from the reply's screen size to the display's, and then repaints the canvas.
 * Buttons are numbered in drawing order and the one matching focus is drawn highlighted. handleKey
 * moves the focus or calls select, which subclasses override. ProgressScreen sets progress before
 * calling show. show does not clear the image first; hide clears it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

/**
 * Draws a screen layout on the overlay, scaled from the reply's screen size to the display's, and
 * takes the keys while it is active: LEFT and RIGHT move the focus between the buttons, ENTER
 * selects.
 */
public class Screen {

    protected OverlayCanvas canvas;
    protected BootLoaderThread thread;
    protected ScreenLayout layout;
    /**
     * The focused button: 0 the first, 1 the second.
     */
    protected int focus;
    /**
     * The filled part of any progress bar, from 0 to 1.
     */
    protected double progress;

    public Screen(OverlayCanvas canvas, BootLoaderThread thread, ScreenLayout layout) {
        this.canvas = canvas;
        this.thread = thread;
        this.layout = layout;
    }

    public void show() {
        Graphics2D g;
        g = Display.graphics;
        if (g == null || layout == null) {
            return;
        }
        double sx;
        // Example: a display 1280 wide and a screen width of 1920 give sx 0.667, so x 1500 becomes
        // 1000.
        sx = Display.width / (double) thread.getScreenWidth();
        double sy;
        sy = Display.height / (double) thread.getScreenHeight();
        int button;
        // This counts only button elements, so focus 0 is the first button in the document.
        button = 0;
        for (int i = 0; i < layout.elements.size(); i++) {
            Hashtable e;
            e = (Hashtable) layout.elements.elementAt(i);
            int x;
            x = (int) (number(e, "x") * sx);
            int y;
            y = (int) (number(e, "y") * sy);
            int w;
            w = (int) (number(e, "w") * sx);
            int h;
            h = (int) (number(e, "h") * sy);
            String name;
            name = (String) e.get("#name");
            String text;
            text = (String) e.get("#text");
            Image image;
            image = (Image) e.get("#image");
            if ("image".equals(name) && image != null) {
                // An image is drawn at its own size times the scale; its w and h attributes are
                // ignored.
                g.drawImage(image, x, y, (int) (image.getWidth(null) * sx), (int) (image.getHeight(null) * sy), null);
            } else if ("text".equals(name)) {
                // White is the default colour; a value that Color.decode cannot read makes it
                // throw NumberFormatException.
                g.setColor(Color.decode(e.containsKey("color") ? (String) e.get("color") : "#FFFFFF"));
                // The size defaults to 24 and is scaled by sy: size 36 with sy 0.5 gives an
                // 18-point font.
                g.setFont(new Font("SansSerif", Font.PLAIN, (int) ((e.containsKey("size") ? number(e, "size") : 24) * sy)));
                g.drawString(text, x, y);
            } else if ("button".equals(name)) {
                g.setColor(button == focus ? Color.yellow : Color.gray);
                g.fillRect(x, y, w, h);
                g.setColor(Color.black);
                // The label font is half the button height and is set a quarter of the height in
                // and two thirds down. For h 60 that is a 30-point font drawn at x+15, y+40.
                g.setFont(new Font("SansSerif", Font.BOLD, h / 2));
                g.drawString(text, x + h / 4, y + h * 2 / 3);
                button++;
            } else if ("progress".equals(name)) {
                g.setColor(Color.darkGray);
                g.fillRect(x, y, w, h);
                g.setColor(Color.green);
                // Progress is capped at 1 so the bar never passes w: w 400 at 0.25 fills 100
                // pixels.
                g.fillRect(x, y, (int) (w * Math.min(progress, 1)), h);
            }
        }
        canvas.repaint();
    }

    public void hide() {
        if (Display.graphics != null) {
            // Display.init clears the whole image to transparent.
            Display.init();
            canvas.repaint();
        }
    }

    public void refresh() {
        show();
    }

    public void dispose() {
        // The null check sits in the loop condition, so a screen without a layout disposes
        // nothing.
        for (int i = 0; layout != null && i < layout.elements.size(); i++) {
            Image image;
            image = (Image) ((Hashtable) layout.elements.elementAt(i)).get("#image");
            if (image != null) {
                image.flush();
            }
        }
    }

    public void handleKey(int keyCode) {
        if (keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT) {
            // LEFT always gives 0 and RIGHT always 1, without wrapping, so only the first two
            // buttons can take the focus.
            focus = keyCode == KeyEvent.VK_LEFT ? 0 : 1;
            show();
        } else if (keyCode == KeyEvent.VK_ENTER) {
            // ENTER passes the focus even if the layout has fewer than two buttons.
            select(focus);
        }
    }

    /**
     * What ENTER does on the focused button; nothing here.
     */
    protected void select(int button) {
    }

    private static double number(Hashtable e, String key) {
        // A missing attribute counts as 0; non-numeric text makes parseDouble throw.
        return e.containsKey(key) ? Double.parseDouble((String) e.get(key)) : 0;
    }
}
