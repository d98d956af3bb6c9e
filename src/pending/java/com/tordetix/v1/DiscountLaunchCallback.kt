package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Takes an optional order string and a failure callback. The discount work itself runs as a
 * coroutine in scope.
 */
internal class DiscountLaunchCallback(private val scope: CoroutineScope, private val db: TordetixDb, private val lines: SnapshotStateList<Line>, private val amountState: MutableState<Long>, private val discountState: MutableState<OrderDiscount?>, private val taxState: MutableState<TaxResult?>, private val payState: MutableState<String?>, private val cashState: MutableState<String?>, private val posState: PosState, private val jobs: Array<Job?>, private val linesCopy: SnapshotStateList<Line>, private val ref: Ref.ObjectRef<LivePos2Client?>, private val tipState: MutableState<Long>, private val changeState: MutableState<Long>, private val splitState: MutableState<SplitPayRecord?>, private val guestState: MutableState<List<GuestLine>>, private val tableState: MutableState<String?>, private val orderIdState: MutableState<Long?>, private val customerState: MutableState<String?>, private val feedState: MutableState<List<LiveEvent>>) : (String?, (String) -> Unit) -> Unit {
    override fun invoke(order: String?, fail: (String) -> Unit) {
        // Returns as soon as the coroutine is launched, so discount and tax state may not have
        // changed yet. fail is passed through to posScreenDiscountAction. Cancelling scope can
        // stop the action before it finishes.
        scope.launch { posScreenDiscountAction(db, lines, order, fail, amountState, discountState, taxState, payState, cashState, posState, jobs, scope, linesCopy, ref, tipState, changeState, splitState, guestState, tableState, orderIdState, customerState, feedState) }
    }

}
