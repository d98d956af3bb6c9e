/*
 * Closes the dialog and, given an activity, releases DeviceLock and opens Wi-Fi settings, ignoring
 * launch failures.
 */
package com.tordetix.v1

import android.app.Activity
import android.content.Intent
import android.provider.Settings

suspend fun openWifiSettings(state: HandheldState, act: Activity?) {
    state.dialog = ""
    if (act != null) { DeviceLock.release(act); try { act.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) } catch (_: Throwable) {} }
}
