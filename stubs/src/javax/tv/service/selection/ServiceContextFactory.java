/* Stand-in for the player's BD-J platform. */
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;

import player.Player;

public class ServiceContextFactory {
    public static ServiceContextFactory getInstance() {
        return new ServiceContextFactory();
    }

    /** The player reports the title it starts. */
    public ServiceContext getServiceContext(XletContext ctx) {
        return new TitleContext() {
            // Only reports; the platform would start the title. startPlayback is ignored.
            public void start(Title title, boolean startPlayback) {
                Player.report("Title " + ((BDLocator) title.getLocator()).getTitleNumber() + " started");
            }
        };
    }
}
