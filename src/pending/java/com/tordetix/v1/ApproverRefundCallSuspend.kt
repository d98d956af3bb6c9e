package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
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
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The scope argument is ignored, and every captured field, including both MutableState
     * holders, is passed through as is.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ApproverRefundCallSuspend(
            apprTok,
            conn,
            checkId,
            refundId,
            station,
            cents,
            sendTender,
            who,
            tipBack,
            credit,
            creditTo,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(
            p1,
            p2
        ) as ApproverRefundCallSuspend).invokeSuspend(
            Result.success(
                Unit
            )
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is rethrown here, before any refund request is built.
        result.getOrThrow()
        // The token and creditTo are both read only when this runs, so the latest entered values
        // are sent. A new RefundCallLambda is built on each run.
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
