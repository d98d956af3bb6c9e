/*
 * Removes kiosk mode only when Staff.approve accepts the PIN and the approved employee's role is
 * OWNER, ignoring case. It undoes lock task, home, status bar, keyguard and user restrictions
 * before dropping device-owner status. It then reports the result in msg, refreshes locked from
 * DeviceLock.on, clears ask, and writes a local audit entry on the IO dispatcher.
 */
package com.tordetix.v1

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Take the device out of kiosk mode after an owner-PIN challenge. On success the device
 *  reverts to an ordinary Android tablet. */
internal suspend fun removeDeviceLock(
    db: TordetixDb,
    entered: String,
    act: Activity,
    ctx: Context,
    msg: MutableState<String>,
    locked: MutableState<Boolean>,
    ask: MutableState<Boolean>,
) {
    val r = Staff.approve(db, entered)
    if (!r.ok || r.employee?.role?.uppercase() != "OWNER") {
        msg.value = if (r.ok) "Only the owner can remove the device lock" else r.error.ifBlank { "Invalid PIN" }
        return
    }
    msg.value = try {
        val dpm = DeviceLock.dpm(act)
        val admin = DeviceLock.admin(act)
        // A failure here is ignored so the remaining steps still run.
        runCatching { act.stopLockTask() }
        DeviceLock.setHome(act, false)
        dpm.setStatusBarDisabled(admin, false)
        dpm.setKeyguardDisabled(admin, false)
        for (k in DeviceLock.RESTRICTIONS) dpm.clearUserRestriction(admin, k)
        // This runs last because the policy calls above need the app to still be device owner.
        dpm.clearDeviceOwnerApp(act.packageName)
        "Device lock removed"
    } catch (e: Exception) {
        "Not removed: ${e.message ?: e.javaClass.simpleName}"
    }
    locked.value = DeviceLock.on(ctx)
    ask.value = false
    // The outcome is found by matching the success text, so that text must stay identical in both
    // places.
    val outcome = if (msg.value == "Device lock removed") "removed" else "removal failed"
    withContext(Dispatchers.IO) { db.auditLocal("DEVICE_LOCK", "", "$outcome by ${r.employee?.name}") }
}
