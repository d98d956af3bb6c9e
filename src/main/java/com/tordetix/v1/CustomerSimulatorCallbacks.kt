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
 * The customer simulator's reward tap: the first commit's [SharedDraftAction] (its reward kind), which uses the reward
 * the customer picked ([Loyalty.chosen], set by [Offers.RewardLevelButtons]) on the register's order through [useReward],
 * as the customer display's USE_REWARD is; its second argument is told whether the reward was used.
 */
@Suppress("UNCHECKED_CAST")
internal fun `MainActivityKt$$ExternalSyntheticLambda97`(
    ui: PosPanels, scope: CoroutineScope, liveCheck: MutableState<*>, banner: MutableState<*>, isSending: MutableState<*>, db: TordetixDb,
    ticket: SnapshotStateList<*>, orderInfo: MutableState<*>, orderNote: MutableState<*>, orderTakenBy: MutableState<*>,
    taxExempt: MutableState<*>, posState: PosState, loyaltyJob: Array<Job?>, menu: SnapshotStateList<*>, partialPayments: Any?,
    loyaltyMember: MutableState<*>, orderNo: MutableState<*>, activeOpenId: MutableState<*>, selected: MutableState<*>,
    status: MutableState<*>, needsOrderType: MutableState<*>, ticketRefresh: MutableState<*>,
): (JSONObject, Any?) -> Unit = SharedDraftAction(ui, scope, liveCheck as MutableState<Any?>, banner as MutableState<Any?>,
    isSending as MutableState<Any?>, db, ticket as SnapshotStateList<Line>, orderInfo as MutableState<Any?>, orderNote as MutableState<Any?>,
    orderTakenBy as MutableState<Any?>, taxExempt as MutableState<Any?>, posState, loyaltyJob, menu as SnapshotStateList<Any?>,
    partialPayments as kotlin.jvm.internal.Ref.ObjectRef<Collection<*>>, loyaltyMember as MutableState<Any?>, orderNo as MutableState<Any?>,
    activeOpenId as MutableState<Any?>, selected as MutableState<Any?>, status as MutableState<Any?>, needsOrderType as MutableState<Any?>,
    ticketRefresh as MutableState<Any?>)
