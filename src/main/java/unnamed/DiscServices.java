package unnamed;

import java.awt.EventQueue;
import java.util.Timer;
import java.util.TimerTask;

import javax.tv.xlet.XletContext;

/**
 * Keeps the current and the pending player state; a state set becomes pending at once and, after
 * the moment the player takes to change state, current on the event thread.
 */
public final class DiscServices {

    private static final long STATE_CHANGE_MS = 100;
    private static final Timer PLAYER = new Timer(true);

    private static int currentStateId = -1;
    private static int pendingStateId = -1;

    /**
     * @param initial - the state that is current at first, or null for none
     */
    public static synchronized void init(XletContext ctx, McState initial) {
        currentStateId = initial == null ? -1 : initial.id;
        pendingStateId = currentStateId;
    }

    public static synchronized int getCurrentStateId() {
        return currentStateId;
    }

    public static synchronized int getPendingStateId() {
        return pendingStateId;
    }

    /**
     * @param param - passed on by the player; not used here
     */
    public static synchronized void setState(final int id, int param, final McState state) {
        pendingStateId = id;
        final Runnable change = new Runnable() {
            public void run() {
                synchronized (DiscServices.class) {
                    if (pendingStateId != id) {
                        return;
                    }
                    currentStateId = id;
                }
                state.enter();
            }
        };
        PLAYER.schedule(new TimerTask() {
            public void run() {
                EventQueue.invokeLater(change);
            }
        }, STATE_CHANGE_MS);
    }

    public static synchronized void shutdown() {
        currentStateId = -1;
        pendingStateId = -1;
    }
}
