/*
 * Sends a check refund request to the store server: the body copies who, adds refund, station,
 * amount, tender and tip-back fields, and posts it to the check's refund path through
 * Loyalty.call.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

class RefundCallLambda(
    private val conn: LocalServerApi.Connection,
    private val checkId: String,
    private val refundId: String,
    private val station: String,
    private val cents: Int,
    private val tender: String,
    private val who: JSONObject,
    private val tipBack: Int,
    private val credit: Boolean,
    private val creditTo: MutableState<String>
) : () -> Any? {
    override fun invoke(): Any? {
        // The credit target is trimmed, so an entry of only spaces sends no store_credit key.
        val s1 = if (credit) {
            creditTo.value.trim()
        } else {
            ""
        }
        val connection = conn
        val s5 = "/api/v2/checks/" + Loyalty.enc(
            checkId
        ) + "/refund"
        // who is copied through its string form, so the shared object gains none of these keys.
        val object1 = JSONObject(who.toString()).put("refund_id", refundId).put("station_id", station)
            .put("amount_cents", cents).put("tender", tender).put("tip_back_cents", tipBack)
        // Store credit target is only sent when one was entered
        if (s1.isNotBlank()) {
            object1.put("store_credit", s1)
        }
        return Loyalty.call(connection, s5, object1)
    }
}
