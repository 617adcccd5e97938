package com.lormevio.fox;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import unnamed.BootLoaderThread;

/**
 * The BDLiveReadyXlet starts the BootLoaderThread, which checks for updates
 * before normal disc playback continues.
 */
public class BDLiveReadyXlet implements Xlet {

    /**
     * The BootLoader Thread performs the actual work
     */
    private Thread bootLoader;

    private boolean started;

    @Override
    public void initXlet(XletContext ctx) {
        // Only constructs the thread; the work begins in startXlet.
        bootLoader = new BootLoaderThread(ctx);
    }

    @Override
    public void startXlet() {
        // startXlet runs again when a paused xlet resumes; the thread is started once.
        if (!started) {
            started = true;
            bootLoader.start();
        }
    }

    @Override
    public void pauseXlet() {
    }

    @Override
    public void destroyXlet(boolean unconditional) {
        // destroyXlet can arrive before initXlet has run.
        if (bootLoader == null) {
            return;
        }
        bootLoader.interrupt();
        try {
            // Waits at most one second for the thread to end.
            bootLoader.join(1000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
