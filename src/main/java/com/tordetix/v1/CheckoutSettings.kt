package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Checkout behavior settings. Synced from the server and cached locally for offline reads at
 * checkout time.
 */
object CheckoutSettings {
    // Server key -> TordetixDb setting key. A key absent from the payload keeps the current local value.
    val KEYS = mapOf(
        "tip_prompt" to "cd_tip",
        "receipt_text" to "cd_receipt_text",
        "receipt_email" to "cd_receipt_email",
        "tips_from_drawer" to "cd_tips_from_drawer",
        "pay_type_prompt" to "cd_pay_type",
        "scramble_pin" to "cd_scramble_pin",
        "badge_tap" to "cd_badge_tap",
        "card_signin" to "cd_card_signin")

    /** The tip-% buttons: values in 1..100, at most 4 buttons, 15/20/25 when none are valid. */
    fun tipPercents(db: TordetixDb): List<Int> = tipPercents(db.setting("cd_tip_percents", "15,20,25"))

    /**
     * Bad entries are dropped before the cap of four: "10,abc,0,18,20,25,30" gives [10, 18, 20,
     * 25], and "0,200" falls back to 15/20/25.
     */
    fun tipPercents(s: String): List<Int> =
        s.split(",").mapNotNull { it.trim().toIntOrNull() }.filter { it in 1..100 }.take(4).ifEmpty { listOf(15, 20, 25) }

    private fun conn(db: TordetixDb): LocalServerApi.Connection {
        val host = db.setting("lan_host", "").trim(); val key = db.setting("lan_key", "").trim()
        // Throws IllegalStateException. sync swallows it, but save passes it on to the caller.
        check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
        return LocalServerApi.Connection(host, key)
    }

    /** Apply a /api/v2/checkout-settings payload into local settings. */
    fun apply(db: TordetixDb, s: JSONObject) {
        for ((stored, local) in KEYS) {
            if (s.has(stored)) {
                // The fallback applies only when the key is present but not a boolean. It is false
                // for the four opt-in settings and true for the rest.
                db.setSetting(local, s.optBoolean(stored, stored !in setOf("tips_from_drawer", "pay_type_prompt", "badge_tap") && !stored.startsWith("card_signin")).toString())
            }
        }
        if (s.has("loyalty")) db.setSetting("cd_loyalty", s.optBoolean("loyalty", true).toString())
        if (s.has("cash_reminder")) db.setSetting("cd_cash_reminder", s.optBoolean("cash_reminder", true).toString())
        // Non-numeric entries are stored as 0, and an empty array is stored as an empty string.
        // tipPercents discards both when reading.
        s.optJSONArray("tip_percents")?.let { arr ->
            db.setSetting("cd_tip_percents", (0 until arr.length()).joinToString(",") { arr.optInt(it).toString() })
        }
    }

    /** Reconciles the local ZDay.tipsPaidOut enforcement flag with the synced config. Returns it. */
    fun tipsFromDrawer(db: TordetixDb): Boolean {
        // Always overwrites the flag, so a skipped or failed sync still applies the cached value.
        ZDay.tipsPaidOut = db.setting("cd_tips_from_drawer", "false") == "true"
        return ZDay.tipsPaidOut
    }

    suspend fun load(db: TordetixDb): JSONObject =
        withContext(Dispatchers.IO) { Loyalty.call(conn(db), "/api/v2/checkout-settings") }

    /** Re-pull the config from the server. Silent when it fails; the last cached values keep working. */
    suspend fun sync(db: TordetixDb) {
        // Local-only mode never contacts the server but still reconciles the drawer flag below.
        if (db.setting("orders_local_only", "false") != "true") {
            runCatching {
                apply(db, load(db))
            } // offline → keep cached config
        }
        tipsFromDrawer(db)
    }

    /** POSTs the whole config with this station and the signed-in employee. Returns the server's reply. */
    suspend fun save(db: TordetixDb, s: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        val connection = conn(db)
        // Parsed copy, so the added fields never change the caller's object.
        val payload = JSONObject(s.toString())
            .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            .put("authorized_by", Employees.current?.let(Employees::shortName).orEmpty())
        Loyalty.call(connection, "/api/v2/checkout-settings", payload)
    }
}
