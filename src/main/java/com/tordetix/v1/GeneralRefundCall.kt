package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// General refund without an original sale: starts a return on the server,
// runs it on the card device, reports the result and answers any follow-up
// device requests the server sends back.
suspend fun generalRefundRequest(
    db: TordetixDb,
    value: Double,
    by: String,
    reason: MutableState<String>,
): JSONObject {
    val conn = Loyalty.connection(db)
    val station = Loyalty.station(db)
    // Rounds to the nearest cent: 19.99 gives 1999 even though 19.99 * 100 is slightly below 1999
    // as a double.
    val cents = Math.round(value * 100).toInt()
    val r = Loyalty.call(conn, "/api/v2/dsi/return-start", JSONObject().put("station_id", station).put("amount_cents", cents).put("reason", reason.value.trim()).put("authorized_by", by).put("keyed", KeyCard.on))
    val dx = TorvizoCard.run(r.getString("xml"))
    // Device, invoice and amount repeat the start call's values; only this call passes 60000.
    val res = Loyalty.call(conn, "/api/v2/dsi/return-result", JSONObject().put("station_id", station).put("device", r.getString("device")).put("invoice", r.getString("invoice")).put("amount_cents", cents).put("xml", dx), 60000)
    // A failed follow-up is dropped so the rest still run and the result is still returned.
    res.optJSONArray("after")?.let { a -> for (i in 0 until a.length()) runCatching { Loyalty.dsiAnswer(conn, r.getString("device"), TorvizoCard.run(a.getString(i))) } }
    return res
}
