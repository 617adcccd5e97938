package sly;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.bluray.system.RegisterAccess;

/**
 * SlyReg gives access to the player's registers and to a connection's streams.
 */
public final class SlyReg {

    private RegisterAccess registers;

    private SlyReg(RegisterAccess registers) {
        this.registers = registers;
    }

    /**
     * @return the register access, or null without it
     */
    public static SlyReg getInstance() {
        RegisterAccess access;
        access = RegisterAccess.getInstance();
        return access == null ? null : new SlyReg(access);
    }

    public int getPSR(int index) {
        return registers.getPSR(index);
    }

    public static OutputStream gos(HttpURLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public static InputStream gis(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
