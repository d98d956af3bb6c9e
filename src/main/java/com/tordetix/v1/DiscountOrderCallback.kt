/*
 * Applies a discount to the whole order: OrderDisc.apply turns the value, percentage flag and
 * reason into per-line discounts, each line takes its entry by index, then the change is audited
 * locally, a counter is bumped, live mode forwards it to posScreenLiveAudit, and the input text is
 * cleared.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class DiscountOrderCallback(private val db: TordetixDb, private val live: Boolean, private val userState: MutableState<String>, private val countState: MutableState<Int>, private val tipState: MutableState<org.json.JSONObject?>, private val lines: SnapshotStateList<Line>, private val scope: CoroutineScope, private val changeState: MutableState<OrderInfo>, private val splitState: MutableState<String>, private val guestState: MutableState<String>, private val tableState: MutableState<Boolean>, private val serviceState: MutableState<String>, private val orderIdState: MutableState<Boolean>, private val customerState: MutableState<org.json.JSONObject?>, private val posState: PosState, private val jobs: Array<Job?>, private val linesCopy: SnapshotStateList<MenuItem>, private val ref: Ref.ObjectRef<List<Pair<String, Double>>>, private val feedState: MutableState<String?>, private val lineState: MutableState<Line?>, private val taxState: MutableState<String>, private val discountState: MutableState<Boolean>, private val payState: MutableState<String>, private val cashState: MutableState<String>, private val cardState: MutableState<String>, private val noteState: MutableState<String>, private val memoState: MutableState<Boolean>, private val inputState: MutableState<String>) : (Double, Boolean, String) -> Unit {
    override fun invoke(v: Double, pct: Boolean, reason: String) {
        // spread the order discount over the lines, one share per line
        val discounts = OrderDisc.apply(lines.toList(), v, pct, reason)
        // discounts must have an entry for each index of lines; a shorter list throws
        // IndexOutOfBoundsException partway, leaving earlier lines already changed.
        lines.forEachIndexed { i, line -> line.discount = discounts[i] }
        // Logs the total read back from the lines after assignment, not the raw v, so a 10% input
        // is recorded as the amount OrderDisc.total reports.
        db.auditLocal("DISCOUNT_ORDER", userState.value, "discount=${OrderDisc.total(lines)}; reason=$reason")
        countState.value = countState.value + 1
        if (live) posScreenLiveAudit(live, lines, scope, tipState, changeState, splitState, db, guestState, tableState, serviceState, orderIdState, posState, jobs, linesCopy, ref, customerState, userState, feedState, lineState, taxState, discountState, payState, cashState, cardState, noteState, memoState, "Order discount", reason)
        inputState.value = ""
    }
}
