/*
 * Applies a chosen loyalty reward. A call with a reward, a points string and a completion callback
 * first runs Loyalty.choose. It then runs useReward with every shared register holder it was built
 * with, so useReward works on the same ticket, check and loyalty state as the rest of the
 * register.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import org.json.JSONObject

/**
 * The fields are in the same order as useReward's parameter list, which ends with the completion
 * callback.
 */
class LoyaltyChooseLambda(
    private val panels: PosPanels,
    private val scope: CoroutineScope,
    private val liveCheck: MutableState<JSONObject?>,
    private val banner: MutableState<String?>,
    private val isSending: MutableState<Boolean>,
    private val db: TordetixDb,
    private val ticket: SnapshotStateList<TicketLine?>,
    private val orderInfo: MutableState<OrderInfo>,
    private val orderNote: MutableState<String?>,
    private val orderTakenBy: MutableState<String?>,
    private val taxExempt: MutableState<Boolean>,
    private val state: com.tordetix.v1.PosState,
    private val loyaltyJob: Array<Job?>,
    private val menu: SnapshotStateList<MenuItem?>,
    private val partialPayments: Ref.ObjectRef<MutableList<String?>?>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val orderNo: MutableState<String?>,
    private val activeOpenId: MutableState<String?>,
    private val selected: MutableState<String?>,
    private val status: MutableState<String?>,
    private val needsOrderType: MutableState<Boolean?>,
    private val ticketRefresh: MutableState<Int?>,
) : Function3<JSONObject, String, Function0<Unit?>, Unit> {
    override fun invoke(
        reward: JSONObject,
        points: String,
        onDone: Function0<Unit?>,
    ) {
        // Finishes before useReward starts, so whatever it does is already in place when the
        // reward is used.
        Loyalty.choose(reward, points)
        // onDone is not passed as is but wrapped in a new object built here, so useReward calls
        // that wrapper rather than the caller's function.
        useReward(
            panels,
            scope,
            liveCheck,
            banner,
            isSending,
            db,
            ticket,
            orderInfo,
            orderNote,
            orderTakenBy,
            taxExempt,
            state,
            loyaltyJob,
            menu,
            partialPayments,
            loyaltyMember,
            orderNo,
            activeOpenId,
            selected,
            status,
            needsOrderType,
            ticketRefresh,
            GiftCardsKtExternalSyntheticLambda11(3, onDone),
        )
    }
}
