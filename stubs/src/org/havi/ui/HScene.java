/* Stand-in for the player's BD-J platform. */
package org.havi.ui;

import java.awt.Container;

public class HScene extends Container {
}
