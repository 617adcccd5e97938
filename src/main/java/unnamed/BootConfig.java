/*
 * Collects the update server's XML reply. The base class keeps each element's trimmed text, and
 * endElement copies it into the matching public field. Each Download element also adds its url,
 * file and size to three vectors that share an index, and records the file as the manifest or the
 * signature according to its kind. Download files go under a folder built from the binding unit
 * root property, the xlet's organisation id and the current disc id, so the constructor needs a
 * disc present. DownloadThread reads the vectors, and ProgressScreen reads getRequiredSpace.
 */
package unnamed;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.tv.xlet.XletContext;

import org.bluray.ti.DiscManager;

/**
 * The update server's reply; each Download goes to this disc's folder in the binding unit data
 * area.
 */
public final class BootConfig extends XmlHandler {

    public int statusCode;
    public int stateId;
    /**
     * These defaults stand when the reply has no ScreenWidth or ScreenHeight element.
     */
    public int screenWidth = 1920;
    public int screenHeight = 1080;
    public int titleAfterUpdate;
    public boolean showUpdateScreen;
    public boolean showStorageError;
    public boolean showProgress;
    public boolean showErrorScreen;
    public String updateScreenUrl;
    public String storageErrorScreenUrl;
    public String noStorageScreenUrl;
    public String progressScreenUrl;
    public String errorScreenUrl;
    public String managedCopyConfig;
    public File manifestFile;
    public File signatureFile;
    /**
     * Per download, paired by index: its URL, its file and its size (Long).
     */
    public Vector downloadUrls = new Vector();
    /**
     * One element is added to each of the three vectors in the same endElement call, so index i of
     * each always describes the same download.
     */
    public Vector downloadFiles = new Vector();
    public Vector downloadSizes = new Vector();
    private File budaDir;
    /**
     * This holds the attributes of the most recently started element, not only of a Download. A
     * Download with child elements would therefore end with a child's attributes.
     */
    private Hashtable download;

    public BootConfig(XletContext ctx) {
        // With root R, organisation id 7fff0001 and disc id D, the folder is R/7fff0001/D.
        budaDir = new File(System.getProperty("bluray.bindingunit.root") + "/" + ctx.getXletProperty("dvb.org.id")
                + "/" + DiscManager.getDiscManager().getCurrentDisc().getId());
    }

    /**
     * @return the sum of the download sizes
     */
    public long getRequiredSpace() {
        // For sizes 100 and 250 the sum is 350. With no downloads it is 0, which ProgressScreen
        // shows as a full bar.
        long sum;
        sum = 0;
        for (int i = 0; i < downloadSizes.size(); i++) {
            sum += ((Long) downloadSizes.elementAt(i)).longValue();
        }
        return sum;
    }

    public void startElement(String name, Hashtable attributes) {
        super.startElement(name, attributes);
        // The whole attribute table is kept so that endElement can read url, size and kind once
        // the text is known.
        download = attributes;
    }

    public void endElement(String name) {
        super.endElement(name);
        String v;
        // super.endElement has just pushed the text of the element that is ending, so lastElement
        // is this element's text; calling super first is what makes that true.
        v = (String) values.lastElement();
        if ("Download".equals(name)) {
            File file;
            // The Download's text is a file name relative to budaDir.
            file = new File(budaDir, v);
            downloadUrls.addElement(download.get("url"));
            downloadFiles.addElement(file);
            // A missing or non-numeric size attribute makes Long.valueOf throw
            // NumberFormatException, which ends the parse.
            downloadSizes.addElement(Long.valueOf((String) download.get("size")));
            // Any other kind is downloaded but not recorded; if two Downloads share a kind, the
            // later one wins.
            if ("manifest".equals(download.get("kind"))) {
                manifestFile = file;
            } else if ("signature".equals(download.get("kind"))) {
                signatureFile = file;
            }
        } else if ("StatusCode".equals(name)) {
            // Non-numeric text makes Integer.parseInt throw, as it does for every integer field
            // below.
            statusCode = Integer.parseInt(v);
        } else if ("StateId".equals(name)) {
            stateId = Integer.parseInt(v);
        } else if ("ScreenWidth".equals(name)) {
            screenWidth = Integer.parseInt(v);
        } else if ("ScreenHeight".equals(name)) {
            screenHeight = Integer.parseInt(v);
        } else if ("TitleAfterUpdate".equals(name)) {
            titleAfterUpdate = Integer.parseInt(v);
        } else if ("ShowUpdateScreen".equals(name)) {
            // Boolean.valueOf gives true only for "true" in any case; any other text, empty
            // included, gives false.
            showUpdateScreen = Boolean.valueOf(v).booleanValue();
        } else if ("ShowStorageError".equals(name)) {
            showStorageError = Boolean.valueOf(v).booleanValue();
        } else if ("ShowProgress".equals(name)) {
            showProgress = Boolean.valueOf(v).booleanValue();
        } else if ("ShowErrorScreen".equals(name)) {
            showErrorScreen = Boolean.valueOf(v).booleanValue();
        } else if ("UpdateScreenUrl".equals(name)) {
            updateScreenUrl = v;
        } else if ("StorageErrorScreenUrl".equals(name)) {
            storageErrorScreenUrl = v;
        } else if ("NoStorageScreenUrl".equals(name)) {
            noStorageScreenUrl = v;
        } else if ("ProgressScreenUrl".equals(name)) {
            progressScreenUrl = v;
        } else if ("ErrorScreenUrl".equals(name)) {
            errorScreenUrl = v;
        } else if ("ManagedCopy".equals(name)) {
            managedCopyConfig = v;
        }
    }
}
