package com.tordetix.v1

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Pull the station row from the store and wire the device: name + LAN endpoint stored as
 *  settings, the kiosk role latched, and this setup's done-mark. Returns the claimed row
 *  or null when no setup code or store is saved. */
internal suspend fun DeviceSetup.claim(ctx: Context, db: TordetixDb): JSONObject? = withContext(Dispatchers.IO) {
    val code = ctx.getSharedPreferences("device_setup", Context.MODE_PRIVATE).getString("code", "") ?: ""
    val store = DeviceSetup.store(ctx)
    if (code.isBlank() || store.isBlank()) return@withContext null
    val base = Loyalty.base(store, 8791)
    val c = (URL("$base/api/stations/claim").openConnection() as HttpURLConnection).apply {
        requestMethod = "POST"
        setRequestProperty("Content-Type", "application/json")
        connectTimeout = 15_000; readTimeout = 20_000
        doOutput = true
    }
    val res = try {
        c.outputStream.use { it.write(JSONObject().put("code", code).toString().toByteArray()) }
        val ok = c.responseCode in 200..299
        val raw = (if (ok) c.inputStream else c.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
        val j = runCatching { JSONObject(raw) }.getOrDefault(JSONObject())
        // 403: the store refused this code, so it is forgotten.
        if (!ok) {
            if (c.responseCode == 403) ctx.getSharedPreferences("device_setup", Context.MODE_PRIVATE).edit().remove("code").apply()
            throw IllegalStateException(j.optString("error").ifBlank { "The store answered ${c.responseCode}" })
        }
        j
    } finally { c.disconnect() }

    res.optString("station").takeIf { it.isNotBlank() }?.let { db.setSetting("station_name", it) }
    db.setSetting("lan_host", store.removePrefix("https://").removePrefix("http://"))
    db.setSetting("lan_enabled", "true")
    if (!res.optString("key").isNullOrBlank()) db.setSetting("lan_key", res.optString("key"))
    val screen = res.optString("screen")
    val hand = screen == "handheld"
    db.setSetting("device_handheld", hand.toString())
    db.setSetting("host_device", if (screen == "host") "1" else "")
    if (screen in WebScreen.KINDS) WebScreen.set(db, screen, base)
    else if (WebScreen.on.isNotBlank()) WebScreen.set(db, "", "") // role changed away from a web display

    ctx.getSharedPreferences("device_setup", Context.MODE_PRIVATE).edit()
        .remove("code").putString("done_code", code).putString("ready", res.toString()).apply()
    res
}
