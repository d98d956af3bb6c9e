package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/** The customer simulator's START OVER ([CustomerSimulatorLambda], kind 2): the checkout's cycle becomes [cycle]. */
internal class `MainActivityKt$$ExternalSyntheticLambda149`(private val posState: PosState, private val kind: Int) : (Int) -> Unit {
    override fun invoke(cycle: Int) {
        posState.checkoutCycle = cycle
    }
}

/** The customer simulator's tip pick (kind 15): the tip in cents, named in the banner as the customer display's TIP is. */
internal class `OpenLock$$ExternalSyntheticLambda0`(
    private val kind: Int, private val tipCents: MutableIntState, private val banner: MutableState<String?>,
) : (Int) -> Unit {
    override fun invoke(cents: Int) {
        tipCents.intValue = cents
        if (cents > 0) banner.value = "Customer added a tip of " + LiveV2Codec.money(cents)
    }
}

/**
 * The customer simulator's reward tap: the reward the customer picked ([Loyalty.chosen], set by
 * [Offers.RewardLevelButtons]) is used on the register's order through [useReward], as the
 * customer display's USE_REWARD is.
 */
internal class `MainActivityKt$$ExternalSyntheticLambda97`(
    private val ui: PosPanels, private val scope: CoroutineScope, private val liveCheck: MutableState<*>,
    private val banner: MutableState<*>, private val isSending: MutableState<*>, private val db: TordetixDb,
    private val ticket: SnapshotStateList<*>, private val orderInfo: MutableState<*>, private val orderNote: MutableState<*>,
    private val orderTakenBy: MutableState<*>, private val taxExempt: MutableState<*>, private val posState: PosState,
    private val loyaltyJob: Array<Job?>, private val menu: SnapshotStateList<*>, private val partialPayments: Any?,
    private val loyaltyMember: MutableState<*>, private val orderNo: MutableState<*>, private val activeOpenId: MutableState<*>,
    private val selected: MutableState<*>, private val status: MutableState<*>, private val needsOrderType: MutableState<*>,
    private val ticketRefresh: MutableState<*>,
) : (JSONObject, Any?) -> Unit {
    override fun invoke(member: JSONObject, reward: Any?) {
        useReward(ui, scope, liveCheck, banner, isSending, db, ticket, orderInfo, orderNote, orderTakenBy, taxExempt,
            posState, loyaltyJob, menu, partialPayments, loyaltyMember, orderNo, activeOpenId, selected, status,
            needsOrderType, ticketRefresh) { }
    }
}
