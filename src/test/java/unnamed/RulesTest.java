/*
 * Checks the building blocks of the update check without running the xlet: XmlParser with
 * XmlHandler, BootConfig filled from a reply, LanguageCodes.decodeLanguage, and HttpPoster against
 * a one-shot socket server that records the raw request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import javax.tv.xlet.XletContext;

import org.junit.Test;

/** The rules the update check rests on: the parser, the reply's fields, language codes, the request body and Date header. */
public class RulesTest {

    @Test
    public void parserSkipsMarkupAndDecodesEntities() {
        final StringBuffer starts = new StringBuffer();
        // The subclass records each element name with its attributes, in start order, next to what
        // the base handler collects.
        XmlHandler handler = new XmlHandler() {
            public void startElement(String name, Hashtable attributes) {
                super.startElement(name, attributes);
                starts.append(name + attributes);
            }
        };
        // The declaration and the comment must yield no element, so the <no/> inside the comment
        // is absent from the expected starts, and &lt; in an attribute is decoded.
        XmlParser.parse("<?xml version=\"1.0\"?><!-- <no/> --><a k='1 &lt;2' j=\"x\"><b/><c>&amp;&quot;&gt;</c>t</a>", handler);
        assertEquals("a{k=1 <2, j=x}b{}c{}", starts.toString());
        // The expected values are b's empty text, c's three decoded entities, then a's text t.
        assertEquals("[, &\">, t]", handler.values.toString());
    }

    @Test
    public void replyFieldsAndDownloads() {
        // Every xlet property reads as "org".
        BootConfig config = new BootConfig(new XletContext() {
            public Object getXletProperty(String key) {
                return "org";
            }
        });
        XmlParser.parse("<r><StatusCode>100</StatusCode><ScreenHeight>720</ScreenHeight><ShowProgress>true</ShowProgress>"
                + "<ShowErrorScreen>no</ShowErrorScreen><Download url=\"u1\" size=\"10\" kind=\"signature\">S</Download>"
                + "<Download url=\"u2\" size=\"5\">c</Download><Download url=\"u3\" size=\"7\" kind=\"manifest\">M</Download></r>", config);
        assertEquals(100, config.statusCode);
        // The reply sets only the height, so 1920 is the width BootConfig keeps by default.
        assertEquals(1920, config.screenWidth);
        assertEquals(720, config.screenHeight);
        assertTrue(config.showProgress);
        assertFalse(config.showErrorScreen);
        // 22 = 10 + 5 + 7: every Download counts, the signature and manifest included.
        assertEquals(22, config.getRequiredSpace());
        // The manifest and signature are chosen by the kind attribute and named by the element
        // text, not the url.
        assertEquals("M", config.manifestFile.getName());
        assertEquals("S", config.signatureFile.getName());
    }

    @Test
    public void languageCodesTakeTheLowBytes() {
        // Only the low n bytes are decoded: 0x7F656E67 with 3 drops the top 0x7F, and 0x656E67
        // with 2 keeps only the last two bytes, "ng".
        assertEquals("eng", LanguageCodes.decodeLanguage(0x7F656E67, 3));
        assertEquals("ng", LanguageCodes.decodeLanguage(0x656E67, 2));
    }

    @Test
    public void bodyIsUtf8AndLastDateHeaderWinsWhateverItsCase() throws Exception {
        final ServerSocket server = new ServerSocket(0);
        final StringBuffer request = new StringBuffer();
        new Thread() {
            public void run() {
                try {
                    Socket s = server.accept();
                    InputStream in = s.getInputStream();
                    // Each byte becomes one char, so the two UTF-8 bytes of é arrive as two chars
                    // until the body ends with </x>.
                    for (; !request.toString().endsWith("</x>"); request.append((char) in.read())) {
                    }
                    // Two Date headers that differ only in case test which one HttpPoster keeps.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\ndate: first\r\nDATE: last\r\nContent-Length: 0\r\n\r\n".getBytes());
                    s.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is captured to read the timestamp line that HttpPoster logs.
        System.setOut(new PrintStream(log, true));
        try {
            assertEquals(200, new HttpPoster().postXml("http://localhost:" + server.getLocalPort(), new RequestHeaders(), "<x>\u00e9</x>"));
        } finally {
            System.setOut(console);
            server.close();
        }
        // "last" shows that the later header wins, whatever its case.
        assertTrue(log.toString().contains("serverResponseTimeStamp = last\n"));
        // Re-encoding as ISO-8859-1 restores the raw bytes, which must decode as UTF-8 to the é
        // sent.
        assertTrue(new String(request.toString().getBytes("ISO-8859-1"), "UTF-8").endsWith("<x>\u00e9</x>"));
    }
}
