package com.tordetix.v1

import org.json.JSONObject

// Members of the station database that callers use and that work through the store server
// rather than on the database alone (those through the printer, bank and sold-out marks wait in
// pending/TordetixDbWaiting.kt).

/** Base URL of the store server (LAN server) named by the lan_host setting. */
fun TordetixDb.apiBase(): String = Loyalty.base(setting("lan_host", "").trim(), 8791)

/**
 * Watches this station's key with the store server while the sign-in screen is up (the first
 * commit's cloud-key watch, [waitForCloudKeyRemoval]): returns false once two polls in a row were
 * refused with 401, the key wiped; no host or any other answer keeps it waiting.
 */
suspend fun TordetixDb.verifyDeviceToken(): Boolean {
    // The key is read from the settings on every poll, so a key paired again meanwhile is the one probed.
    val key = object : androidx.compose.runtime.MutableState<String> {
        override var value: String
            get() = setting("lan_key", "")
            set(v) = setSetting("lan_key", v)
        override fun component1() = value
        override fun component2(): (String) -> Unit = { value = it }
    }
    waitForCloudKeyRemoval(this, key, androidx.compose.runtime.mutableStateOf(false))
    return false
}

/** Open tables of the signed-in server, from the store server (the first commit's [loadMineTables]). */
fun TordetixDb.openTables(shift: TordetixDb.CashierShift): List<String> =
    androidx.compose.runtime.mutableStateOf<List<String>>(emptyList()).also { kotlinx.coroutines.runBlocking { loadMineTables(shift, this@openTables, it) } }.value

/** Puts a server on a floor section (on the store server); returns the message to show. */
suspend fun TordetixDb.assignSection(section: String, employeeId: String): String = try {
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        FullService.post(this@assignSection, "/api/v2/sections/staff", JSONObject().put("section", section).put("employee_id", employeeId.toLongOrNull() ?: JSONObject.NULL))
    }
    "Section $section assigned"
} catch (e: Exception) {
    FullService.error(e)
}

// ─── Z (store-wide, on the store server) ─────────────────────────
suspend fun TordetixDb.zStatus(): JSONObject = ZDay.status(this)
/** Text of the store-wide Z numbered [id], or null when the server cannot give it. */
suspend fun TordetixDb.zReportText(id: String, restaurant: String): String? =
    id.toIntOrNull()?.let { no -> runCatching { ZDay.text(ZDay.get(this, no), restaurant) }.getOrNull() }
