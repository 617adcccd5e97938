/* Stand-in for the player's BD-J platform. */
package org.havi.ui;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import player.Player;

public class HSceneFactory {
    private static final HSceneFactory INSTANCE = new HSceneFactory();
    private Frame window;

    public static HSceneFactory getInstance() {
        return INSTANCE;
    }

    /** With a display the scene fills a 1920x1080 window whose keys go to the scene. */
    public synchronized HScene getDefaultHScene() {
        if (Player.scene == null) {
            Player.scene = new HScene();
            Player.scene.setSize(1920, 1080);
            if (!GraphicsEnvironment.isHeadless()) {
                window = new Frame("Player");
                window.setUndecorated(true);
                window.setBackground(Color.black);
                window.setSize(1920, 1080);
                window.add(Player.scene);
                KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
                    public boolean dispatchKeyEvent(KeyEvent e) {
                        if (e.getID() == KeyEvent.KEY_PRESSED) {
                            Player.press(e.getKeyCode());
                        }
                        // Returning true consumes every key event, so AWT never delivers keys
                        // straight to the scene; they reach its listeners only through
                        // Player.press, on key presses alone.
                        return true;
                    }
                });
                window.setVisible(true);
            }
        }
        return Player.scene;
    }

    public synchronized void dispose(HScene scene) {
        if (window != null) {
            window.dispose();
            window = null;
        }
        scene.removeAll();
        Player.scene = null;
    }
}
