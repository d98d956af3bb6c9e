package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Full service: tables, seats, courses, server banks and tips, shared by the register and the handheld. */
object FullService {
    /** True when the store runs full service; the TABLES screen is offered only then. */
    var storeFull by mutableStateOf(false)

    /** The store's service style as the store server gives it ("FULL" or "QUICK"); blank before the first [refresh]. */
    var style by mutableStateOf("")

    /** Reads the store's service style from the store server ([style]); full service turns the
     *  TABLES screen on. Keeps what it had while the server cannot be reached. */
    suspend fun refresh(db: TordetixDb) {
        if (!Loyalty.enabled(db) || db.setting("lan_key", "").isBlank()) return
        val values = runCatching {
            withContext(Dispatchers.IO) { Loyalty.call(Loyalty.connection(db), "/api/v2/store-info") }.optJSONObject("values")
        }.getOrNull() ?: return
        style = values.optString("service_style", "QUICK")
        storeFull = style == "FULL"
        tipPinPct = values.optInt("tip_pin_pct")
    }

    /** True when this register works full service (tables, seats, courses): it does when the store does. */
    @Suppress("UNUSED_PARAMETER")
    fun on(db: TordetixDb): Boolean = storeFull

    /** The seat and course that new lines on a table go to. */
    var seat by mutableIntStateOf(1)
    var course by mutableIntStateOf(1)

    /** A new order starts again at seat 1, course 1. */
    fun newOrder() {
        seat = 1
        course = 1
    }

    /** POSTs [body] to [path] on the store server named by the settings; throws when the server refuses. */
    fun post(db: TordetixDb, path: String, body: JSONObject): JSONObject = Loyalty.call(Loyalty.conn(db), path, body)

    /** The text a failed server call shows: a conflict's own message, else the reason without its "Server HTTP nnn: " prefix. */
    fun error(e: Throwable): String = when (e) {
        is LiveV2Api.Conflict -> e.message ?: e.code
        else -> e.message?.replace(Regex("^Server HTTP \\d+: "), "") ?: "Server not reachable"
    }

    /** The store's active staff as (id, name) pairs, from the store server's employee list. */
    suspend fun employees(db: TordetixDb): List<Pair<Long, String?>> =
        arr(Staff.employees(db).optJSONArray("employees")).map { it.optLong("id") to it.optString("name") }

    /** A card payment waiting for its tip from the signed slip: the check, the payment, its amount, server and order. */
    data class TipAsk(val check: JSONObject, val intentId: String, val cardCents: Long, val server: String, val orderNo: String)

    /**
     * A table taken over from another server: the checks on it, the token of the manager who
     * approved the takeover, the server it is taken [from] and the [table]'s label. Saves on those
     * checks go out under that approval until SEND makes the table this server's.
     */
    class Takeover(val checkIds: List<String>, val approverToken: String?, val from: String, val table: String)

    /** The takeover in progress on this register; null when none. */
    var takeover by mutableStateOf<Takeover?>(null)
}
