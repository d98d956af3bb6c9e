/*
 * Builds the register's customer-facing checkout area as a composable function object. Each
 * composition first works out whether the home screen should show. It then passes
 * RegisterCustomerView a remembered landing action and a content lambda that hands nearly every
 * constructor value, unchanged, to CustomerSimulatorLambda. Reading ticket and checkoutStage
 * inside invoke means a change to either recomposes the bar.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import org.json.JSONObject

/**
 * Holds the register's shared state holders and services, and none of them is changed here; they
 * are only read or passed on.
 */
internal class CheckoutBarLambda(
    private val db: TordetixDb,
    private val ticket: SnapshotStateList<TicketLine?>,
    private val checkoutStage: MutableState<String?>,
    private val ui: PosPanels,
    private val posState: com.tordetix.v1.PosState,
    private val scope: CoroutineScope,
    private val tax: Double,
    private val onSignOut: () -> Unit,
    private val liveCheck: MutableState<JSONObject?>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val orderInfo: MutableState<OrderInfo>,
    private val tipCents: MutableIntState,
    private val receiptSend: ReceiptSendState,
    private val workspace: MutableState<Pair<String?, Int?>?>,
    private val homeVisible: MutableState<Boolean?>,
    private val banner: MutableState<String?>,
    private val taxExempt: MutableState<Boolean>,
    private val isSending: MutableState<Boolean>,
    private val orderNote: MutableState<String?>,
    private val orderTakenBy: MutableState<String?>,
    private val loyaltyJob: Array<Job?>,
    private val menu: SnapshotStateList<MenuItem?>,
    private val partialPayments: Ref.ObjectRef<MutableList<String?>?>,
    private val orderNo: MutableState<String?>,
    private val activeOpenId: MutableState<String?>,
    private val selected: MutableState<String?>,
    private val status: MutableState<String?>,
    private val needsOrderType: MutableState<Boolean?>,
    private val ticketRefresh: MutableState<Int?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The customer view shows its home screen while nothing is rung up and no receipt/thanks page is up
        val homeVisible =
            ticket.isEmpty() &&
                checkoutStage.value != "RECEIPT" &&
                checkoutStage.value != "THANKS"
        // Remembered without keys, so the same action object survives every recomposition, even if
        // a different ui were passed in later.
        val landing = remember { PosPanelsAction(ui, 19) }
        // Inside this lambda, this.homeVisible is the MutableState field, not the local Boolean
        // above. A new CustomerSimulatorLambda is built and called at once each time content
        // composes.
        val content: @Composable () -> Unit = {
            CustomerSimulatorLambda(
                posState,
                db,
                scope,
                tax,
                onSignOut,
                checkoutStage,
                liveCheck,
                loyaltyMember,
                orderInfo,
                tipCents,
                receiptSend,
                workspace,
                this.homeVisible,
                banner,
                taxExempt,
                ui,
                isSending,
                ticket,
                orderNote,
                orderTakenBy,
                loyaltyJob,
                menu,
                partialPayments,
                orderNo,
                activeOpenId,
                selected,
                status,
                needsOrderType,
                ticketRefresh,
            )()
        }
        // Gets the computed Boolean, while the MutableState field of the same name reaches only
        // the simulator, through content.
        RegisterCustomerView(
            db,
            homeVisible,
            landing,
            content,
        )
    }
}
