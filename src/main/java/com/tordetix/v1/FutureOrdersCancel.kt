/*
 * Asks the server to cancel a future check, optionally with a refund flag. It then records each
 * payment the response marks VOIDED as money back and puts a one-line result or error into msg.
 * The order list is reloaded afterwards, whether or not the call succeeded.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Cancels a catering order on the server and records its voided payments as money back. */
internal suspend fun cancelFutureOrder(
    order: JSONObject, db: TordetixDb, refund: Boolean,
    msg: MutableState<String>, scope: CoroutineScope,
    rows: MutableState<List<JSONObject>>,
) {
    msg.value = try {
        // The network call runs on the IO dispatcher, and its exceptions land in the catch below.
        val r = withContext(Dispatchers.IO) {
            Loyalty.call(Loyalty.connection(db),
                "/api/v2/checks/" + order.optString("check_id") + "/future-cancel",
                JSONObject().put("station_id", Loyalty.station(db))
                    .put("authorized_by", AppInfo.approver())
                    .put("reason", "Catering cancelled").apply { if (refund) put("refund", true) })
        }
        // If the response has no check or no payments array, nothing is recorded.
        val ck = r.optJSONObject("check")
        ck?.optJSONArray("payments")?.let { pa ->
            for (i in 0 until pa.length()) {
                val py = pa.getJSONObject(i)
                // The money back is keyed by "void:" plus intent_id, and its total sums every cent
                // part. For example, 2000 + 300 + 50 + 4 + 1 gives 2355.
                if (py.optString("status") == "VOIDED") Loyalty.recordMoneyBack(
                    db, "void:" + py.optString("intent_id"), py.optString("tender"),
                    py.optInt("amount_cents") + py.optInt("tip_cents") + py.optInt("fee_cents") +
                        py.optInt("fee_tax_cents") + py.optInt("rounding_cents"),
                    order.optString("order_no"), py.optString("processor_ref"), "CATERING CANCELLED")
            }
        }
        // A refunded result shows the order's own paid_cents, while a kept deposit shows
        // kept_cents from the response.
        if (r.optBoolean("refunded")) "✓ " + order.optString("order_no") + " cancelled - " +
            AppInfo.fMoney(order.optLong("paid_cents")) + " given back"
        else "✓ " + order.optString("order_no") + " cancelled - deposit " +
            AppInfo.fMoney(r.optLong("kept_cents")) + " kept"
    } catch (e: Exception) { "Not cancelled: " + e.message }
    loadFutureOrders(true, db, rows, msg)
}
