/* Stand-in for the player's BD-J platform. */
package org.bluray.ti;

import javax.tv.service.Service;

public interface Title extends Service {
}
