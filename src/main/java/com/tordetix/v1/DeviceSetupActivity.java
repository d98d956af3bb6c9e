/*
 * Handles two device provisioning actions by passing the intent's admin extras bundle to
 * DeviceSetup.INSTANCE.keep, setting an OK result and finishing. A missing intent or action, or
 * any other action, finishes with a canceled result.
 */
package com.tordetix.v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

/** Answers the device-owner provisioning intents: stores the admin extras and reports the result. */
public final class DeviceSetupActivity extends Activity {

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        String expected;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // The switch picks a branch by the string's hash, and equals then confirms the match
            // so a different string with the same hash cannot take that branch.
            switch (action.hashCode()) {
                case -1445985920:
                    expected = "android.app.action.GET_PROVISIONING_MODE";
                    if (action.equals(expected)) {
                        DeviceSetup.INSTANCE.keep(this, (PersistableBundle) getIntent().getParcelableExtra("android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE"));
                        // Result code -1 is Activity.RESULT_OK, and the reply extra gives the
                        // caller provisioning mode 1.
                        setResult(-1, new Intent().putExtra("android.app.extra.PROVISIONING_MODE", 1));
                        finish();
                        return;
                    }
                    break;
                case 2047934924:
                    expected = "android.app.action.ADMIN_POLICY_COMPLIANCE";
                    if (action.equals(expected)) {
                        DeviceSetup.INSTANCE.keep(this, (PersistableBundle) getIntent().getParcelableExtra("android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE"));
                        setResult(-1);
                        finish();
                        return;
                    }
                    break;
            }
        }
        // Reached for a missing intent or action, or an unmatched one; 0 is RESULT_CANCELED.
        setResult(0);
        finish();
    }
}
