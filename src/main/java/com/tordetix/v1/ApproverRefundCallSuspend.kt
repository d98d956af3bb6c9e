/*
 * Runs a check refund as a coroutine block: invoke reads the current approver token and passes
 * Staff.withApprover a RefundCallLambda built from the captured refund fields, returning that
 * call's result.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ApproverRefundCallSuspend(
    private val apprTok: MutableState<String>,
    private val conn: LocalServerApi.Connection,
    private val checkId: String,
    private val refundId: String,
    private val station: String,
    private val cents: Int,
    private val sendTender: String,
    private val who: JSONObject,
    private val tipBack: Int,
    private val credit: Boolean,
    private val creditTo: MutableState<String>,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope argument is unused, and apprTok is read when the block runs rather than at
     * construction.
     */
    override suspend fun invoke(p1: CoroutineScope): Any? {
        return Staff.withApprover(
            apprTok.value,
            RefundCallLambda(
                conn,
                checkId,
                refundId,
                station,
                cents,
                sendTender,
                who,
                tipBack,
                credit,
                creditTo
            )
        )
    }
}
