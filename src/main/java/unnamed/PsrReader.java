package unnamed;

import org.bluray.system.RegisterAccess;

/**
 * PsrReader wraps reading BD-J Player Status Registers.
 */
public final class PsrReader {

    /**
     * Reads a player PSR (Player Status Register).
     * @param globalIndex - Index of Player PSR
     * @return register Value, or 0 if no register access is available
     */
    public static int readPsr(int globalIndex) {
        RegisterAccess registers;
        registers = RegisterAccess.getInstance();
        int registerValue;
        // Without register access, every register reads as 0 instead of failing.
        if (registers != null) {
            registerValue = registers.getPSR(globalIndex);
        } else {
            registerValue = 0;
        }

        return registerValue;
    }
}
