/*
 * Composes the customer simulator panel for the current checkout. It reads the stage, live check,
 * loyalty member, order info and tip from shared state and derives the figures the panel shows. It
 * also wires callbacks that write back into those same holders. Most callbacks are remembered once
 * and the receipt handler is keyed on db, scope, tax and onSignOut, while data and
 * CheckoutTipHandler are rebuilt on every composition.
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
 * Takes the same holders as CheckoutBarLambda in a different order. Several parameters share a
 * type, such as MutableState<String?>, so swapping two of them at the call site would still
 * compile.
 */
internal class CustomerSimulatorLambda(
    private val posState: com.tordetix.v1.PosState,
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val tax: Double,
    private val onSignOut: () -> Unit,
    private val checkoutStage: MutableState<String?>,
    private val liveCheck: MutableState<JSONObject?>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val orderInfo: MutableState<OrderInfo>,
    private val tipCents: MutableIntState,
    private val receiptSend: ReceiptSendState,
    private val workspace: MutableState<Pair<String?, Int?>?>,
    private val homeVisible: MutableState<Boolean?>,
    private val banner: MutableState<String?>,
    private val taxExempt: MutableState<Boolean>,
    private val ui: PosPanels,
    private val isSending: MutableState<Boolean>,
    private val ticket: SnapshotStateList<TicketLine?>,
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
    /**
     * The unchecked casts below view typed MutableState holders as MutableState<Any?> and treat
     * the remembered objects as typed Function1 values; the annotation silences their warnings.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        val stage = checkoutStage.value
        val checkoutTip = posState.checkoutTip
        val checkoutReceipt = posState.checkoutReceipt
        val checkoutCycle = posState.checkoutCycle
        // A missing or blank id becomes null, so the panel gets either a real id or null.
        val checkId =
            liveCheck.value?.optString("id")?.takeIf { it.isNotBlank() }
        val member = loyaltyMember.value
        // With no live check or no subtotal_cents key, the subtotal is 0. For example, a check
        // holding subtotal_cents 1250 gives 1250, which CardFees.cardCents turns into the card
        // amount using db.
        val subtotalCents = (liveCheck.value?.optLong("subtotal_cents")) ?: 0L
        val cardCents = CardFees.cardCents(db, subtotalCents)
        val info = orderInfo.value
        // Only pickup and delivery orders pass a phone number on to the customer screen
        val phone =
            if (info.type == "PICKUP" ||
                info.type == "DELIVERY"
            ) {
                info.phone
            } else {
                ""
            }
        val tip = tipCents.intValue
        val customerPay = posState.customerPay
        // This and the other key-less remember calls keep the holders captured on first
        // composition. If a different holder object were passed in later, these callbacks would
        // still write to the first one.
        val onStage = remember { TypedGiftLambda3(checkoutStage as MutableState<Any?>, 2) } as Function1<String, Unit>
        val onCycle = remember { `MainActivityKt$$ExternalSyntheticLambda149`(posState, 2) } as Function1<Int, Unit>
        // The receipt callback is rebuilt only when db, scope, tax or onSignOut changes; the
        // other captured states are not keys.
        val callback = remember(db, scope, tax, onSignOut) {
            ReceiptChoiceLambda(
                posState,
                db,
                receiptSend,
                scope,
                onSignOut,
                checkoutStage,
                workspace,
                homeVisible,
                banner,
                tax,
                taxExempt,
            )
        } as Function1<String, Unit>
        val onPanel = remember { PosPanelsAction(ui, 20) }
        val onMember = remember { AskItemLambda1(loyaltyMember as MutableState<Any?>, banner as MutableState<Any?>, 20) } as Function1<String, Unit>
        val onTip = remember { `OpenLock$$ExternalSyntheticLambda0`(15, tipCents, banner) } as Function1<Int, Unit>
        // Not remembered, so a new object carrying all the ticket, order and loyalty state is
        // built on each recomposition and passed to the panel as data.
        val data =
            `MainActivityKt$$ExternalSyntheticLambda97`(
                ui,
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
                posState,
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
            )
        // Each pay type choice goes through PayTypeLambda to custPayType, together with posState
        // and banner.
        val onPayType = remember { PayTypeLambda(posState, banner) } as Function1<String, Unit>
        // The null and false arguments are fixed for this screen.
        CustomerSimulatorPanel(
            db,
            stage,
            checkoutTip,
            checkoutReceipt,
            checkoutCycle,
            onStage,
            onCycle,
            callback,
            onPanel,
            checkId,
            member,
            cardCents,
            onMember,
            tip,
            onTip,
            data,
            null,
            false,
            false,
            phone,
            onPayType,
            customerPay,
            null,
            null,
            CheckoutTipHandler(posState),
        )
    }
}
