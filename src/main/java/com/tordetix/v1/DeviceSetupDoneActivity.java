package com.tordetix.v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

/** Runs when provisioning is done: stores the admin extras and opens the app. */
public final class DeviceSetupDoneActivity extends Activity {
    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, keep receives null instead of a bundle.
        DeviceSetup.INSTANCE.keep(this, intent != null ? (PersistableBundle) intent.getParcelableExtra("android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE") : null);
        DeviceSetup.INSTANCE.openApp(this);
        // Finishing after openApp keeps this activity out of the back stack.
        finish();
    }
}
