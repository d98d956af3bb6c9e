package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.tordetix.v1.Loyalty.conn
import org.json.JSONObject

/**
 * Resolves a card UID to an employee via POST /api/v2/employees/card. Any
 * failure to reach the server is reported as a plain-language hint to use
 * the PIN instead.
 */
suspend fun readCard(db: TordetixDb, uid: String): Pair<String?, String> = withContext(Dispatchers.IO) {
    // first = card_ticket ("card:{id}"), second = name (or failure message)
    try {
        val r = Loyalty.call(
            conn(db), "/api/v2/employees/card",
            JSONObject().put("card", uid.trim())
                .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
        )
        // A missing "ok" counts as false.
        if (!r.optBoolean("ok")) {
            Pair(null, r.optString("error", "Card not recognised"))
        } else {
            // A ticket without the "card:" prefix becomes null while the name is still returned.
            val ticket = r.optString("card_ticket").takeIf { it.startsWith("card:") }
            Pair(ticket, r.optString("name"))
        }
    } catch (e: Exception) {
        // Every exception, including a server error, gives the same PIN hint.
        Pair(null, "Cards need the server. Type your PIN.")
    }
}
