/* Stand-in for the player's BD-J platform. */
package org.dvb.application;

public abstract class AppsDatabaseFilter {
}
