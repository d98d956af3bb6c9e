/*
 * Draws the button that discards the current draft on the POS screen. The class only carries the
 * screen's states, the database, the coroutine scope, the partial-payments reference and the
 * loyalty job holder. On each composition it passes all of them to PosScreenLambda as the button's
 * click handler, in the order that class's kind-0 constructor takes.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Clear-order button of the POS screen; hidden for protected orders.
internal class ClearOrderButton(
    private val orderNo: MutableState<*>, private val homeVisible: MutableState<*>,
    private val liveCheck: MutableState<*>, private val orderTakenBy: MutableState<*>,
    private val checkoutStage: MutableState<*>, private val taxExempt: MutableState<*>,
    private val needsOrderType: MutableState<*>, private val orderInfo: MutableState<*>,
    private val selected: MutableState<*>, private val quantityDigits: MutableState<*>,
    private val activeOpenId: MutableState<*>, private val loyaltyMember: MutableState<*>,
    private val orderNote: MutableState<*>, private val status: MutableState<*>,
    private val workspace: MutableState<*>, private val category: MutableState<*>,
    private val banner: MutableState<*>, private val isSending: MutableState<*>,
    private val ticket: SnapshotStateList<*>, private val menu: SnapshotStateList<*>,
    private val posState: PosState, private val db: TordetixDb, private val partialPayments: Ref.ObjectRef<*>,
    private val scope: CoroutineScope, private val protectedOrder: Boolean, private val loyaltyJob: Array<Job?>,
) {
    /**
     * Called as a composable, so the protectedOrder check runs on every composition, and the flag
     * passed at construction decides whether the button exists.
     */
    @Composable
    operator fun invoke() {
        // A protected order gets no button at all rather than a disabled one, so the discard
        // handler can't be reached from here.
        if (!protectedOrder) {
            // The argument order must match the POS constructor of PosScreenLambda exactly. Most
            // parameters share the type MutableState<*>, so a swapped pair still compiles, and the
            // handler would then write to the wrong state.
            Button(
                PosScreenLambda(db, posState, orderNo, homeVisible, liveCheck, scope, partialPayments, ticket,
                    orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits,
                    activeOpenId, loyaltyMember, orderNote, status, workspace, category, banner, isSending,
                    menu, loyaltyJob),
                content = MainActivitySingletons.clearOrderButtonContent,
            )
        }
    }
}
