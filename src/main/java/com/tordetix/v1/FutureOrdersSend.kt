/*
 * Releases a future check to the kitchen through the server and reports the new order number, or
 * the error, in msg. It then reloads the order list in either case.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Sends a future order to the kitchen now. */
internal suspend fun sendFutureOrder(
    order: JSONObject, db: TordetixDb,
    msg: MutableState<String>, scope: CoroutineScope,
    rows: MutableState<List<JSONObject>>,
) {
    // A response without a check object throws from getJSONObject, so it is reported as "Not
    // sent".
    msg.value = try {
        val r = withContext(Dispatchers.IO) {
            Loyalty.call(Loyalty.connection(db),
                "/api/v2/checks/" + order.optString("check_id") + "/future-release",
                JSONObject().put("station_id", Loyalty.station(db))
                    .put("authorized_by", AppInfo.approver()))
        }
        "✓ Sent to the kitchen as #" + r.getJSONObject("check").optString("order_no")
    } catch (e: Exception) { "Not sent: " + e.message }
    // The reload runs after both success and failure.
    loadFutureOrders(true, db, rows, msg)
}
