/*
 * Adapts the AndroidX activity-result callback to PhosIntentHandler: each delivered result is cast
 * to ActivityResult, and its result code and data Intent are passed to publicHandleActivityResult.
 */
package com.torvizo.android.intents;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Forwards an activity result's code and data to the intent handler. */
public final class ActivityResultForwarder implements ActivityResultCallback {
    public final PhosIntentHandler handler;

    public ActivityResultForwarder(PhosIntentHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onActivityResult(Object resultObj) {
        ActivityResult result = (ActivityResult) resultObj;
        handler.publicHandleActivityResult(
                result.getResultCode(), result.getData());
    }
}
