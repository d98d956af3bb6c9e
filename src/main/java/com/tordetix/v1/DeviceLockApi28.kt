package com.tordetix.v1

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import androidx.annotation.RequiresApi

/** Device-owner calls that need Android 9 (API 28). */
@RequiresApi(28)
object DeviceLockApi28 {
    /** In lock task the status bar shows no system information, notifications or buttons. */
    fun requireBlankStatusBar(dpm: DevicePolicyManager, admin: ComponentName) {
        dpm.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_NONE)
    }
}
