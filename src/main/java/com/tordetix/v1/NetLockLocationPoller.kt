package com.tordetix.v1

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

// NetLock location loop: asks for location permission once, reports what we know
// (fresh fix / no fix / location off) with each status check; every 15s while blocked, 30s otherwise.
suspend fun NetLockLocationPoller(
    ctx: Context,
    ask: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    asked: MutableState<Boolean>,
    db: TordetixDb
) {
    // Runs until the calling coroutine is cancelled; each pass sends exactly one report or status
    // request.
    while (true) {
        var where: JSONObject? = null
        if (NetLock.geo) {
            // Either fine or coarse permission is enough to try for a fix.
            val perm = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            if (!perm) {
                where = JSONObject().put("state", "off")
            } else {
                val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                // A missing service or any exception while checking counts as location off.
                val enabled = lm != null && runCatching {
                    // API 28 and up has one master switch; older versions count as enabled if GPS
                    // or network is.
                    if (Build.VERSION.SDK_INT >= 28) lm.isLocationEnabled
                    else lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                }.getOrDefault(false)
                if (enabled) {
                    AppInfo.start(ctx)
                    val l = AppInfo.last
                    // A fix counts while it is at most 3 minutes old.
                    where = if (l != null && System.currentTimeMillis() - l.time <= 180000) {
                        // API 31 added isMock; older versions only have the deprecated flag.
                        val mock = if (Build.VERSION.SDK_INT >= 31) l.isMock else @Suppress("DEPRECATION") l.isFromMockProvider
                        // A fix without accuracy is reported as 500 m.
                        JSONObject().put("state", "fix").put("lat", l.latitude).put("lng", l.longitude)
                            .put("acc", if (l.hasAccuracy()) l.accuracy.toDouble() else 500.0).put("mock", mock)
                    } else JSONObject().put("state", "nofix")
                } else {
                    where = JSONObject().put("state", "off")
                }
            }
        }
        // No location permission yet: ask once; until the answer comes, report no fix.
        if (NetLock.geo) {
            // Checked again so the request is made only while permission is still missing.
            val perm = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            // asked stays true even if launch throws, so the prompt is never retried by this loop.
            if (!perm && !asked.value) {
                asked.value = true
                runCatching {
                    ask.launch(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION))
                }
                where = JSONObject().put("state", "nofix") // ask in flight; next tick has the answer
            }
        }
        // A null report means geo is off, so the refresh asks /status instead of /where.
        withContext(Dispatchers.IO) { NetLockStatusRefresh(db, where) }
        // The refresh may have changed NetLock.geo, so it is read again here.
        if (!NetLock.geo) {
            // Geo lock off: release the location listener.
            if (AppInfo.listening) {
                // Any failure is ignored and the flag is cleared anyway, so removal is not
                // retried.
                try {
                    (ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                        ?.removeUpdates(AppInfo.listener)
                } catch (_: Exception) {}
                AppInfo.listening = false
            }
        } else if (where == null) {
            // Geo lock just turned on: build a location report right away.
            continue
        }
        delay(if (NetLock.blocked) 15000 else 30000)
    }
}
