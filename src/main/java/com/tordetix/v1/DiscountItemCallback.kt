/*
 * Applies a discount to the selected order line, as a percentage or a fixed amount, writes a local
 * audit entry, clears the selection and bumps a change counter, and in live mode also passes the
 * change to posScreenLiveAudit with a "Discount" label.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class DiscountItemCallback(private val db: TordetixDb, private val live: Boolean, private val lineState: MutableState<Line?>, private val userState: MutableState<String>, private val countState: MutableState<Int>, private val lines: SnapshotStateList<Line>, private val scope: CoroutineScope, private val tipState: MutableState<org.json.JSONObject?>, private val changeState: MutableState<OrderInfo>, private val splitState: MutableState<String>, private val guestState: MutableState<String>, private val tableState: MutableState<Boolean>, private val serviceState: MutableState<String>, private val orderIdState: MutableState<Boolean>, private val posState: PosState, private val jobs: Array<Job?>, private val linesCopy: SnapshotStateList<MenuItem>, private val ref: Ref.ObjectRef<List<Pair<String, Double>>>, private val customerState: MutableState<org.json.JSONObject?>, private val feedState: MutableState<String?>, private val taxState: MutableState<String>, private val discountState: MutableState<Boolean>, private val payState: MutableState<String>, private val cashState: MutableState<String>, private val cardState: MutableState<String>, private val noteState: MutableState<String>, private val memoState: MutableState<Boolean>, private val inputState: MutableState<String>) : (Double, Boolean, String) -> Unit {
    override fun invoke(v: Double, pct: Boolean, reason: String) {
        // With no line selected nothing is discounted or audited; only the input text is cleared
        // below.
        lineState.value?.also { line ->
            val base = line.item.price + line.mods.sumOf { it.chargedPrice }
            // Line total is the item price plus every modifier's charged price, times
            // LiveV2Codec.qty(line).
            val before = base * LiveV2Codec.qty(line)
            // Percentage: 10% of 12.45 gives rint(124.5)=124, so 1.24 (half-to-even rounding to
            // cents); fixed: 20 off a 12.50 line is capped at 12.50.
            val amount = if (pct) Math.rint(before * v) / 100 else minOf(v, before)
            line.discount = OrderDisc.withItem(line, amount, before)
            db.auditLocal("DISCOUNT_ITEM", userState.value, "${line.item.name} discount=$amount; reason=$reason")
            // The selection is cleared only after the discount and audit are done, and the counter
            // rises by one per applied discount.
            lineState.value = null
            countState.value = countState.value + 1
            if (live) posScreenLiveAudit(live, lines, scope, tipState, changeState, splitState, db, guestState, tableState, serviceState, orderIdState, posState, jobs, linesCopy, ref, customerState, userState, feedState, lineState, taxState, discountState, payState, cashState, cardState, noteState, memoState, "Discount", reason)
        }
        inputState.value = ""
    }
}
