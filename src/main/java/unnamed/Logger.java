package unnamed;

/**
 * Logger writes log lines to the console.
 */
public final class Logger {

    /**
     * @param level - detail level of the line; every level is written
     */
    public static void log(String msg, int level) {
        System.out.println(msg);
    }

    /**
     * @param trace - true for the stack trace, false for one line
     */
    public static void logException(Exception ex, boolean trace) {
        if (trace) {
            ex.printStackTrace();
        } else {
            System.out.println(ex);
        }
    }
}
