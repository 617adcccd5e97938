/*
 * Runs the update check against the local BD-Live server with the sample package, and checks the
 * request the xlet prints, the BootConfig built from the reply, and when playback is handed on. A
 * newer package leads to the storage check, an equal version or a timeout leads straight to the
 * title.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import player.Player;

/** The update check against the BD-Live server stand-in. */
public class UpdateCheckTest extends XletTest {

    @Test
    public void requestDescribesPlayerAndReplyIsParsed() throws Exception {
        // Version 0 is older than the sample package's version 1; versionId and isan are expected
        // to be echoed in the request.
        settings("version=0\nversionId=v-1\nisan=I-1", serve(""));
        // The disc id is given in upper case; the request is expected to carry it in lower case.
        System.setProperty("bluray.disc.id", "00112233445566778899AABBCCDDEEFF");
        start("1");
        // The storage check line comes after the request has been printed.
        waitFor("Enough space available? true", 0);
        String[] sections = {"version=\"0\" versionId=\"v-1\" language=\"eng\"",
            "<VolumeId>0f1e2d3c4b5a69788796a5b4c3d2e1f0</VolumeId><OrganizationId>7fff0001</OrganizationId>"
                + "<DiscId>00112233445566778899aabbccddeeff</DiscId><ISAN>I-1</ISAN><PMSN>a1b2c3d4e5f60718293a4b5c6d7e8f90</PMSN>",
            "<UpdateVersion>0</UpdateVersion>", "<MenuLanguage>eng</MenuLanguage><AudioLanguage>eng</AudioLanguage>"
                + "<SubtitleLanguage>eng</SubtitleLanguage><CountryCode>us</CountryCode><RegionCode>A</RegionCode>",
            "<BUDASize>67108864</BUDASize><BUDAFreeSpace>67108864</BUDAFreeSpace><ADASize>1048576</ADASize>",
            "<ManagedCopyCapability>true</ManagedCopyCapability>"};
        for (int i = 0; i < sections.length; i++) {
            assertTrue(sections[i], output().contains(sections[i]));
        }
        // The server lists every package file except reply.properties, so the required space is
        // the sum of these three.
        BootConfig config = thread().getConfig();
        String[] files = {"BUMF.xml", "BUSF.xml", "00001.txt"};
        long sum = 0;
        for (int i = 0; i < files.length; i++) {
            sum += new File(PACKAGE, files[i]).length();
        }
        assertEquals(sum, config.getRequiredSpace());
        // Downloads go under the organisation id and the disc id as it was set, in upper case.
        File folder = new File("target/player/buda/7fff0001/00112233445566778899AABBCCDDEEFF");
        assertEquals(new File(folder, "BUMF.xml"), config.manifestFile);
        assertEquals(new File(folder, "BUSF.xml"), config.signatureFile);
    }

    @Test
    public void noNewerPackageHandsPlaybackOn() throws Exception {
        // Version 1 equals the newest package, so the server answers without downloads and no
        // storage check runs.
        settings("version=1", serve(""));
        assertEquals("Title 1 started", run("1"));
        assertFalse(output().contains("Performing storage check"));
    }

    @Test
    public void timeoutHandsPlaybackOnOnce() throws Exception {
        // With a one-second timeout against a silent server, the title must start even though no
        // reply arrives.
        settings("timeout=1", silentServer());
        assertEquals("Title 1 started", run("1"));
        assertTrue(output().contains("Timeout"));
        silent.close();
        // After the socket closes, a late failure must not start the title a second time.
        Thread.sleep(1000);
        assertEquals(1, Player.STARTED.size());
    }
}
