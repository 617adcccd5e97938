package unnamed;

import java.util.Vector;

/**
 * Request header names and values, paired by index.
 */
public class RequestHeaders {

    public Vector names = new Vector();
    public Vector values = new Vector();
}
