package unnamed;

import javax.tv.xlet.XletContext;

import com.aacsla.bluray.online.MediaAttribute;

/**
 * The headers of the update request, and the disc and player values it reports.
 */
public final class BootLoaderClient extends RequestHeaders {

    private XletContext context;

    public BootLoaderClient(XletContext ctx, String host, Settings settings) {
        this.context = ctx;
        names.addElement("Content-Type");
        values.addElement("application/x-www-form-urlencoded");
        names.addElement("User-Agent");
        values.addElement(settings.getString("userAgent", "BDLiveReadyXlet"));
    }

    public String getOrganizationId() {
        return (String) context.getXletProperty("dvb.org.id");
    }

    public static String getVolumeId() {
        return toHex(new MediaAttribute().getVolumeID());
    }

    /**
     * @param host - the update server; the ISAN comes from the settings
     */
    public static String getIsan(String host) throws java.io.IOException {
        Settings settings;
        settings = new Settings();
        settings.load();
        return settings.getString("isan", "");
    }

    /**
     * @return the bytes as lower-case hex digits
     */
    static String toHex(byte[] bytes) {
        StringBuffer hex;
        hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            hex.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
            hex.append(Character.forDigit(bytes[i] & 0xF, 16));
        }
        return hex.toString();
    }
}
