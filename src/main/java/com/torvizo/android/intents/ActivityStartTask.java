package com.torvizo.android.intents;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

/** Hands an intent to the handler for launching, then releases the waiting latch. */
public final class ActivityStartTask implements Runnable {
    public final PhosIntentHandler handler;
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;
    public final CountDownLatch latch;

    public ActivityStartTask(PhosIntentHandler handler, Activity activity,
            Intent intent, int requestCode, CountDownLatch latch) {
        this.handler = handler;
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
        this.latch = latch;
    }

    @Override
    public final void run() {
        handler.publicStartPhosActivity(activity, intent, requestCode);
        // If the launch throws, this is never reached and a thread awaiting the latch stays
        // blocked.
        latch.countDown();
    }
}
