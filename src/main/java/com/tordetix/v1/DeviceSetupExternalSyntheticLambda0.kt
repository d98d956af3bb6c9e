/*
 * Action picked by classId: 0 forgets the saved setup result, both in the device_setup preferences
 * and in DeviceSetup.ready, while any other value opens this app's overlay-permission settings
 * screen.
 */
package com.tordetix.v1

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class DeviceSetupExternalSyntheticLambda0(
 private val context: android.content.Context,
 private val classId: Int,
 ) : () -> kotlin.Unit {
 override fun invoke() {
        when(classId) {
         0 -> { 
             context.getSharedPreferences("device_setup", Context.MODE_PRIVATE).edit().remove("ready").apply()
             DeviceSetup.ready = null
         }
 else -> { kotlin.runCatching {
         val overlayPermissionRequiredMessageShown = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
         // NEW_TASK lets a context that is not an Activity start the screen, and any failure to
         // start it is swallowed.
         context.startActivity(overlayPermissionRequiredMessageShown.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
     } }
 }
    }
}
