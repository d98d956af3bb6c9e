/*
 * Cancels the payment intent named by intent_id, posting this station's id to that intent's cancel
 * path and returning whatever Loyalty.call yields.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class CancelPaymentRequest(
    private val connection: LocalServerApi.Connection,
    private val intent: JSONObject,
    private val station: String,
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // org.json getString throws when intent_id is absent, so nothing is sent then.
        val intentId = intent.getString("intent_id")
        return Loyalty.call(
            connection,
            "/api/v2/payments/${Loyalty.enc(intentId)}/cancel",
            JSONObject().put("station_id", station)
        )
    }
}
