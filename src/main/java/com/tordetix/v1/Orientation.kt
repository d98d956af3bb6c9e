package com.tordetix.v1

import android.app.Activity
import android.content.pm.ActivityInfo

// Handhelds get a device name if they have none yet and run in portrait; other devices run in landscape.
fun applyOrientation(activity: Activity?, db: TordetixDb) {
    // Naming runs even when activity is null; only the orientation change is skipped.
    if (Handheld.on) Handheld.nameIfNew(db)
    activity?.requestedOrientation =
        if (Handheld.on) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}
