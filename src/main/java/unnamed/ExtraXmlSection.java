package unnamed;

import java.io.IOException;

/**
 * Extra XML appended to the update request, from resource com/lormevio/fox/extra.xml.
 */
public final class ExtraXmlSection {

    /**
     * @return the resource's text, empty when it is absent
     */
    public static String toXml() throws IOException {
        return ResourceReader.read(new ResourceReader("com/lormevio/fox/extra.xml").resource).toString();
    }
}
