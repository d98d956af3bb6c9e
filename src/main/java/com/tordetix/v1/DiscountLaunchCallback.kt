/*
 * Opens the order-wide discount flow: invoking the callback launches a coroutine in the given
 * scope that runs posScreenDiscountAction, which clears any selected line and sets the pay state
 * to "discount".
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements (String?, (String) -> Unit) -> Unit, so it can be handed wherever the screen expects
 * an action taking an order string and a failure handler; every constructor argument is forwarded
 * unchanged.
 */
internal class DiscountLaunchCallback(private val scope: CoroutineScope, private val db: TordetixDb, private val lines: SnapshotStateList<Line>, private val amountState: MutableState<Int>, private val discountState: MutableState<Line?>, private val taxState: MutableState<String>, private val payState: MutableState<String?>, private val cashState: MutableState<String?>, private val posState: PosState, private val jobs: Array<Job?>, private val linesCopy: SnapshotStateList<MenuItem>, private val ref: Ref.ObjectRef<List<Pair<String, Double>>>, private val tipState: MutableState<org.json.JSONObject?>, private val changeState: MutableState<OrderInfo>, private val splitState: MutableState<String>, private val guestState: MutableState<String>, private val tableState: MutableState<Boolean>, private val orderIdState: MutableState<Boolean>, private val customerState: MutableState<org.json.JSONObject?>, private val feedState: MutableState<String>) : (String?, (String) -> Unit) -> Unit {
    override fun invoke(order: String?, fail: (String) -> Unit) {
        // invoke returns once the coroutine is launched; depending on the scope's dispatcher, the
        // two state writes may happen after it returns, and they do not happen at all if the scope
        // is already cancelled.
        scope.launch { posScreenDiscountAction(db, lines, order, fail, amountState, discountState, taxState, payState, cashState, posState, jobs, scope, linesCopy, ref, tipState, changeState, splitState, guestState, tableState, orderIdState, customerState, feedState) }
    }

}

/** DISCOUNT on the pay screen: [DiscountDialog] opens on the whole order (no line selected), where APPLY asks for the permission or a manager's PIN. */
internal fun posScreenDiscountAction(db: TordetixDb, lines: SnapshotStateList<Line>, order: String?, fail: (String) -> Unit, amountState: MutableState<Int>, discountState: MutableState<Line?>, taxState: MutableState<String>, payState: MutableState<String?>, cashState: MutableState<String?>, posState: PosState, jobs: Array<Job?>, scope: CoroutineScope, linesCopy: SnapshotStateList<MenuItem>, ref: Ref.ObjectRef<List<Pair<String, Double>>>, tipState: MutableState<org.json.JSONObject?>, changeState: MutableState<OrderInfo>, splitState: MutableState<String>, guestState: MutableState<String>, tableState: MutableState<Boolean>, orderIdState: MutableState<Boolean>, customerState: MutableState<org.json.JSONObject?>, feedState: MutableState<String>) {
    // Line selection is cleared before the pay state changes, so the dialog that "discount"
    // selects finds no line and works on the whole order.
    discountState.value = null; payState.value = "discount"
}
