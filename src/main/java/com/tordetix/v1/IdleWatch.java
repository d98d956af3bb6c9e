package com.tordetix.v1;

/** Time of the last user touch, in epoch milliseconds. */
public abstract class IdleWatch {

    /**
     * Volatile so a touch recorded on the UI thread is seen by idle checks on other threads; the
     * starting value is the time the class is first loaded.
     */
    public static volatile long lastTouch = System.currentTimeMillis();
}
