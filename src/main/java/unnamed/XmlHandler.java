package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * XmlHandler takes the callbacks of XmlParser and keeps the text of each element.
 */
public class XmlHandler {

    /**
     * The trimmed text of each element, in the order the elements end.
     */
    public Vector values = new Vector();
    private StringBuffer text = new StringBuffer();

    /**
     * @param attributes - attribute names to their values
     */
    public void startElement(String name, Hashtable attributes) {
        text.setLength(0);
    }

    public void characters(String chars) {
        text.append(chars);
    }

    public void endElement(String name) {
        values.addElement(text.toString().trim());
        text.setLength(0);
    }
}
