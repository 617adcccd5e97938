/* Stand-in for the player's BD-J platform. */
package com.aacsla.bluray.mc;

public class MCEvent {
}
