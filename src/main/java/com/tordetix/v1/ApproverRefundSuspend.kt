/*
 * Voids a store-server payment under an approver: the suspend block reads the current approver
 * token and hands Staff.withApprover a OnePassApprovedCall, whose invoke posts the void request
 * for iid.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ApproverRefundSuspend(
    private val apprTok: MutableState<String>,
    private val conn: LocalServerApi.Connection,
    private val iid: String,
    private val station: String,
    private val who: JSONObject,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        // The token is read when the block runs, so a token set after construction is still used.
        val value = apprTok.value
        return Staff.withApprover(
            value,
            OnePassApprovedCall(
                conn,
                iid,
                station,
                who,
                7
            )
        )
    }
}

/** A store-server call under the approver set around it: [kind] 7 voids the payment [iid]. */
class OnePassApprovedCall(
    private val conn: LocalServerApi.Connection, private val iid: String, private val station: String,
    private val who: JSONObject, private val kind: Int,
) : () -> Any? {
    /**
     * who is rebuilt from its string form before station_id is added, so the caller's JSON object
     * gains no keys.
     */
    override fun invoke(): Any? =
        Loyalty.call(conn, "/api/v2/payments/" + Loyalty.enc(iid) + "/void", JSONObject(who.toString()).put("station_id", station))
}
