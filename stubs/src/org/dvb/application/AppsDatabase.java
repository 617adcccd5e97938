/* Stand-in for the player's BD-J platform. */
package org.dvb.application;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppsDatabase {
    public static AppsDatabase getAppsDatabase() {
        return new AppsDatabase();
    }

    /** The applications listed in dvb.apps, e.g. 0x4001,0x4002. */
    public Enumeration getAppAttributes(AppsDatabaseFilter filter) {
        Vector apps = new Vector();
        StringTokenizer ids = new StringTokenizer(System.getProperty("dvb.apps", ""), ",");
        while (ids.hasMoreTokens()) {
            apps.addElement(new AppAttributes(new AppID(Integer.decode(ids.nextToken().trim()).intValue())));
        }
        return apps.elements();
    }

    /** Null for an unknown application, as on the player. */
    public AppProxy getAppProxy(AppID id) {
        return id == null ? null : new AppProxy(id);
    }
}
