package unnamed;

import java.util.Vector;

/**
 * The elements of a screen layout in document order: each a Hashtable of its attributes, with its
 * tag under "#name", its text under "#text" and, for an image, the Image under "#image".
 */
public final class ScreenLayout {

    public Vector elements = new Vector();
}
