/*
 * Voids the current order: it always writes a local audit entry with the total given at
 * construction and the reason, then either hands off to posScreenLiveVoidOrder in live mode or,
 * offline, marks the stored order CLOSED and starts a new one, and finally clears the input text.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class VoidOrderCallback(private val db: TordetixDb, private val total: Double, private val live: Boolean, private val userState: MutableState<String>, private val scope: CoroutineScope, private val screenState: MutableState<org.json.JSONObject?>, private val posState: PosState, private val ref: Ref.ObjectRef<List<Pair<String, Double>>>, private val lines: SnapshotStateList<Line>, private val amountState: MutableState<String>, private val tipState: MutableState<String>, private val changeState: MutableState<Boolean>, private val splitState: MutableState<Boolean>, private val guestState: MutableState<OrderInfo>, private val tableState: MutableState<Line?>, private val serviceState: MutableState<String>, private val orderIdState: MutableState<String?>, private val customerState: MutableState<org.json.JSONObject?>, private val feedState: MutableState<String>, private val discountState: MutableState<String>, private val taxState: MutableState<String>, private val payState: MutableState<String>, private val cashState: MutableState<String>, private val cardState: MutableState<Boolean>, private val linesCopy: SnapshotStateList<MenuItem>, private val noteState: MutableState<Boolean>, private val jobs: Array<Job?>, private val inputState: MutableState<String>) : (String) -> Unit {
    override fun invoke(reason: String) {
        // The audit is written before either branch, so it is recorded even when the later steps
        // throw; total is the value fixed when this callback was built.
        db.auditLocal("VOID_ORDER", userState.value, "total=${total}; reason=$reason")
        if (live) posScreenLiveVoidOrder(scope, screenState, posState, db, ref, lines, amountState, tipState, changeState, splitState, guestState, tableState, serviceState, orderIdState, customerState, feedState, userState, discountState, taxState, payState, cashState, cardState, linesCopy, noteState, jobs, reason) else {
            // With no order id, no status is written, but a new order is still started.
            orderIdState.value?.let { id -> db.setOrderStatus(id, "CLOSED") }
            posScreenNewOrder(amountState, posState, db, ref, lines, tipState, changeState, splitState, guestState, tableState, serviceState, orderIdState, screenState, customerState, feedState, userState, discountState, taxState, payState)
        }
        // Cleared after either branch has run.
        inputState.value = ""
    }
}
