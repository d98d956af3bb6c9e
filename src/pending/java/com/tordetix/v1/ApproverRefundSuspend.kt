package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ApproverRefundSuspend(
    private val apprTok: MutableState<String>,
    private val conn: LocalServerApi.Connection,
    private val iid: String,
    private val station: String,
    private val who: JSONObject,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Every captured field is forwarded unchanged, and the scope argument is not used.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ApproverRefundSuspend(
            apprTok,
            conn,
            iid,
            station,
            who,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(
            p1,
            p2
        ) as ApproverRefundSuspend).invokeSuspend(
            Result.success(
                Unit
            )
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // The approver token is read when the coroutine runs, not when it is created, so a later
        // edit to the state still counts.
        val value = apprTok.value
        // The body never suspends, so the result of withApprover is returned directly.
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
