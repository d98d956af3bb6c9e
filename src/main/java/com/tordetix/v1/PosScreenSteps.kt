/*
 * Starts a new order from the POS screen and sets the screen's flags, both by taking the screen's
 * states in untyped form. PosScreenSteps is also reachable under the name MainActivityKt. The
 * new-order step casts each untyped state to its typed form and passes it, in the same order, to
 * newOrder. posState, db, partialPayments, activeOpenId, liveCheck and loyaltyMember go through
 * uncast. The casts are unchecked, so a state holding the wrong type fails only later, where
 * newOrder reads it.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

/** The POS screen's own steps as the first commit's holders call them (`MainActivityKt.PosScreen$...`). */
internal val MainActivityKt = PosScreenSteps

/**
 * Holds no state of its own; each step works only on the states its caller passes in.
 */
object PosScreenSteps {
    /** A new order on the POS screen: [newOrder] with the screen's states. */
    @Suppress("UNCHECKED_CAST")
    fun `PosScreen$newOrder`(
        orderTakenBy: MutableState<Any?>, posState: PosState, db: TordetixDb, partialPayments: Ref.ObjectRef<Any?>,
        ticket: SnapshotStateList<Any?>, checkoutStage: MutableState<Any?>, taxExempt: MutableState<Any?>,
        needsOrderType: MutableState<Any?>, orderInfo: MutableState<Any?>, selected: MutableState<Any?>,
        quantityDigits: MutableState<Any?>, activeOpenId: MutableState<Any?>, liveCheck: MutableState<Any?>,
        loyaltyMember: MutableState<Any?>, orderNote: MutableState<Any?>, orderNo: MutableState<Any?>,
        status: MutableState<Any?>, workspace: MutableState<Any?>, category: MutableState<Any?>,
    ) = newOrder(
        orderTakenBy as MutableState<String>, posState, db, partialPayments, ticket as SnapshotStateList<Line>,
        checkoutStage as MutableState<String>, taxExempt as MutableState<Boolean>, needsOrderType as MutableState<Boolean>,
        orderInfo as MutableState<OrderInfo>, selected as MutableState<Line?>, quantityDigits as MutableState<String>,
        activeOpenId, liveCheck, loyaltyMember, orderNote as MutableState<String>, orderNo as MutableState<String>,
        status as MutableState<String>, workspace as MutableState<String>, category as MutableState<String>,
    )

    /** Sets one of the screen's flags ([state]) to [value]. */
    fun `PosScreen$lambda$186`(state: MutableState<Any?>, value: Boolean) {
        // The state is typed Any?, so any state passed here is overwritten with a Boolean, and the
        // readers of that state must expect one.
        state.value = value
    }
}
