package com.tordetix.v1

import org.json.JSONObject

/** Records a general refund (money given back without a check) on the store server, for its
 *  reports: [tender] CASH, GIFT or TEST, [cents] the amount, [reason] and who gave it ([by]). */
fun Loyalty.generalRefundRecord(
    connection: LocalServerApi.Connection, station: String, tender: String, cents: Int, reason: String, by: String,
): JSONObject = call(
    connection, "/api/v2/refunds/general",
    JSONObject().put("station_id", station).put("tender", tender).put("amount_cents", cents)
        .put("reason", reason).put("by", by),
)
