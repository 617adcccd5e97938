/* Stand-in for the player's BD-J platform. */
package javax.tv.service;

import javax.tv.locator.Locator;

public interface Service {
    Locator getLocator();
}
