/*
 * Parses an XML string in one pass. Text between tags is entity-decoded and sent to characters,
 * start and end tags go to the handler, and a self-closing tag gives a start followed at once by
 * an end. End tags are not matched against start tags. Markup missing its closing sequence throws
 * IllegalArgumentException.
 */
package unnamed;

import java.util.Hashtable;

/**
 * XmlParser is a small XML parser: elements, attributes, text and the five entities; declarations,
 * processing instructions and comments are skipped.
 */
public final class XmlParser {

    public static void parse(String xml, XmlHandler handler) {
        int pos;
        pos = 0;
        while (pos < xml.length()) {
            int lt;
            lt = xml.indexOf('<', pos);
            if (lt == -1) {
                // With no '<' left, the rest is passed as text and parsing returns.
                lt = xml.length();
            }
            if (lt > pos) {
                handler.characters(decode(xml.substring(pos, lt)));
            }
            if (lt == xml.length()) {
                return;
            }
            if (xml.startsWith("<!--", lt)) {
                // A comment runs to "-->", so a '>' inside it does not end it.
                pos = end(xml, "-->", lt);
            } else if (xml.startsWith("<?", lt) || xml.startsWith("<!", lt)) {
                // Declarations and processing instructions end at their first '>'.
                pos = end(xml, ">", lt);
            } else if (xml.startsWith("</", lt)) {
                pos = end(xml, ">", lt);
                // The name lies between "</" and ">" and is trimmed: "</a >" gives "a".
                handler.endElement(xml.substring(lt + 2, pos - 1).trim());
            } else {
                // The first '>' ends the tag, even one inside a quoted attribute value.
                pos = end(xml, ">", lt);
                String tag;
                // "<a x='1'/>" gives the tag "a x='1'/", which is marked empty and becomes "a
                // x='1'".
                tag = xml.substring(lt + 1, pos - 1);
                boolean empty;
                empty = tag.endsWith("/");
                if (empty) {
                    tag = tag.substring(0, tag.length() - 1);
                }
                int nameEnd;
                nameEnd = 0;
                // The name ends at the first whitespace, so "<br/>" gives "br" with no attributes.
                while (nameEnd < tag.length() && !Character.isWhitespace(tag.charAt(nameEnd))) {
                    nameEnd++;
                }
                String name;
                name = tag.substring(0, nameEnd);
                handler.startElement(name, attributes(tag.substring(nameEnd)));
                if (empty) {
                    handler.endElement(name);
                }
            }
        }
    }

    /**
     * @return the position after the first close at or after from
     */
    private static int end(String xml, String close, int from) {
        int at;
        at = xml.indexOf(close, from);
        if (at == -1) {
            throw new IllegalArgumentException("Unclosed markup at " + from);
        }
        return at + close.length();
    }

    private static Hashtable attributes(String text) {
        Hashtable attributes;
        attributes = new Hashtable();
        int eq;
        int pos;
        pos = 0;
        // Each '=' starts a pair, and the name is the trimmed text since the end of the previous
        // value.
        while ((eq = text.indexOf('=', pos)) != -1) {
            int open;
            open = eq + 1;
            while (Character.isWhitespace(text.charAt(open))) {
                open++;
            }
            int close;
            // Whatever character follows the '=' and any spaces serves as the quote, and the value
            // ends at its next occurrence: x = "1" gives "1".
            close = text.indexOf(text.charAt(open), open + 1);
            attributes.put(text.substring(pos, eq).trim(), decode(text.substring(open + 1, close)));
            pos = close + 1;
        }
        return attributes;
    }

    private static String decode(String text) {
        StringBuffer out;
        out = new StringBuffer();
        // Each match consumes its entity and the output is not scanned again, so "&amp;lt;"
        // becomes "&lt;". Unknown entities stay as written.
        String[] entities = {"&lt;", "<", "&gt;", ">", "&quot;", "\"", "&apos;", "'", "&amp;", "&"};
        int i;
        i = 0;
        next:
        while (i < text.length()) {
            for (int e = 0; e < entities.length; e += 2) {
                if (text.startsWith(entities[e], i)) {
                    out.append(entities[e + 1]);
                    i += entities[e].length();
                    continue next;
                }
            }
            out.append(text.charAt(i));
            i++;
        }
        return out.toString();
    }
}
