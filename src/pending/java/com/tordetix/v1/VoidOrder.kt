package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun voidOrder(
    state: HandheldState, reason: String, db: TordetixDb,
    c: JSONObject, defaultType: String,
) {
    try {
        // The reason and the approver of VOID_ITEM go with the void.
        val r = withContext(Dispatchers.IO) {
            Loyalty.voidCheck(
                Loyalty.connection(db), c.getString("id"), Loyalty.station(db),
                c.getInt("revision"), Loyalty.who(db, reason, Staff.approver("VOID_ITEM")), true,
            )
        }
        state.banner = "✓ Order #${r.getJSONObject("check").optString("order_no")} VOIDED • reason: $reason" +
            (if (r.optJSONObject("batch") != null) " • kitchen told" else "")
        // A new order starts only after the void succeeds; on failure the current order stays
        // open.
        newOrder(state, defaultType)
    } catch (e: Exception) {
        failed(state, "VOID", e)
    } finally { state.busy = false }
}
