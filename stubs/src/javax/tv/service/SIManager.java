/* Stand-in for the player's BD-J platform. */
package javax.tv.service;

import javax.tv.locator.Locator;

import org.bluray.ti.Title;

public class SIManager {
    public static SIManager createInstance() {
        return new SIManager();
    }

    /** Every locator names a title of the disc. */
    public Service getService(final Locator locator) {
        return new Title() {
            public Locator getLocator() {
                return locator;
            }
        };
    }
}
