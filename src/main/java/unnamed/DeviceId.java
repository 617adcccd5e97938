package unnamed;

import com.aacsla.bluray.online.MediaAttribute;

/**
 * DeviceId reads the media's serial number.
 */
public final class DeviceId {

    /**
     * @return the PMSN as hex digits
     */
    public static String getMediaSerialNumber() {
        return BootLoaderClient.toHex(new MediaAttribute().getPMSN());
    }
}
