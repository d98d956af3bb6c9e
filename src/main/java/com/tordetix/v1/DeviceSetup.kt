package com.tordetix.v1

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

/** Device provisioning: keeps the store URL and setup code handed over in the provisioning
 *  extras, and the state the setup screen shows while the station is claimed and SureTap
 *  is installed. */
object DeviceSetup {
    /** Status line of the SureTap install. */
    var sureTapNote by mutableStateOf("")
    /** The claimed station row, shown on the ready card until OPEN. */
    var ready by mutableStateOf<JSONObject?>(null)
    var working by mutableStateOf(false)
    var error by mutableStateOf("")

    fun sureTapInstalled(ctx: Context): Boolean = runCatching {
        ctx.packageManager.getPackageInfo("com.datacapsystems.suretap", 0)
        true
    }.getOrDefault(false)

    fun store(ctx: Context) = ctx.getSharedPreferences("device_setup", Context.MODE_PRIVATE)
        .getString("store", "") ?: ""

    /** Saves the store URL and the setup code from the provisioning extras. */
    fun keep(a: Activity, extras: PersistableBundle?) {
        val store = extras?.getString("tordetix_store").orEmpty().take(200)
        val sp = a.getSharedPreferences("device_setup", Context.MODE_PRIVATE).edit()
        if (store.startsWith("https://") || store.startsWith("http://")) sp.putString("store", store)
        val code = extras?.getString("tordetix_setup").orEmpty().take(80)
        // A code that was already claimed is not queued again.
        if (code.isNotBlank() &&
            a.getSharedPreferences("device_setup", Context.MODE_PRIVATE).getString("done_code", "") != code
        ) sp.putString("code", code)
        sp.apply()
    }

    /** Relaunch the app's own launcher activity in a new task. */
    fun openApp(ctx: Context) {
        runCatching {
            ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)?.let { ctx.startActivity(it) }
        }
    }
}
