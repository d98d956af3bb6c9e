package com.torvizo.android;

/**
 * Daemon thread of one dsiEMVAndroid: checks the reader link once a second, so that its
 * BluetoothConnectionListeners hear when the link comes up or drops.
 */
public class ResultCallback extends Thread {
    private final dsiEMVAndroid library;

    public ResultCallback(dsiEMVAndroid library) {
        super("dsiEMVAndroid-callback");
        this.library = library;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            library.IsConnected();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
