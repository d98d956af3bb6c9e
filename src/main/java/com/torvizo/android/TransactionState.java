package com.torvizo.android;

import java.util.concurrent.CountDownLatch;

/**
 * The one Phos transaction in flight: launchIntent starts it and waits on its latch, the activity
 * result completes it with the result JSON, and reset clears it afterwards.
 */
public final class TransactionState {

    private static CountDownLatch pendingLatch;
    private static String pendingResultJson;

    private TransactionState() {
    }

    public static synchronized void startTransaction() {
        pendingResultJson = null;
        pendingLatch = new CountDownLatch(1);
    }

    public static synchronized void completeTransaction(String resultJson) {
        pendingResultJson = resultJson;
        if (pendingLatch != null) {
            pendingLatch.countDown();
        }
    }

    public static synchronized CountDownLatch getPendingLatch() {
        return pendingLatch;
    }

    public static synchronized String getPendingResultJson() {
        return pendingResultJson;
    }

    public static synchronized void reset() {
        pendingLatch = null;
        pendingResultJson = null;
    }
}
