/*
 * Implements one click handler whose behavior is chosen by an integer kind fixed at construction.
 * Three constructors fill the same slots with different objects. The POS constructor stores the
 * database, PosState, scope, payment reference, menu and loyalty-job array. The gift-card
 * constructor stores a card JSON, a GiftDiscountState and the dialog's states. The kind-13
 * constructor puts one Boolean state in most state slots. invoke casts the slots back to the types
 * its kind expects, so pairing a kind with a constructor that filled them differently fails with a
 * ClassCastException.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * Click handler shared by the clear-order button of the POS screen (kind 0) and the gift-card
 * dialog (kinds 1 and 2). The gift-card constructor keeps the dialog's own states in the same slots.
 */
internal class PosScreenLambda private constructor(
    private val kind: Int,
    private val dbOrCard: Any?,
    private val screenState: Any?,
    private val orderNo: MutableState<*>,
    private val homeVisible: MutableState<*>,
    private val liveCheck: MutableState<*>,
    private val scopeOrState: Any?,
    private val paymentsOrState: Any?,
    private val ticket: SnapshotStateList<*>,
    private val orderTakenBy: MutableState<*>,
    private val checkoutStage: MutableState<*>,
    private val taxExempt: MutableState<*>,
    private val needsOrderType: MutableState<*>,
    private val orderInfo: MutableState<*>,
    private val selected: MutableState<*>,
    private val quantityDigits: MutableState<*>,
    private val activeOpenId: MutableState<*>,
    private val loyaltyMember: MutableState<*>,
    private val orderNote: MutableState<*>,
    private val status: MutableState<*>,
    private val workspace: MutableState<*>,
    private val category: MutableState<*>,
    private val banner: MutableState<*>,
    private val isSending: MutableState<*>,
    private val menuOrState: Any?,
    private val loyaltyJobOrState: Any?,
) : () -> Unit {

    /**
     * Used by ClearOrderButton and always yields kind 0. db goes to dbOrCard, posState to
     * screenState, scope to scopeOrState, partialPayments to paymentsOrState, menu to menuOrState
     * and loyaltyJob to loyaltyJobOrState. Each other parameter goes to the slot of the same name.
     */
    constructor(
        db: TordetixDb, posState: PosState, orderNo: MutableState<*>, homeVisible: MutableState<*>,
        liveCheck: MutableState<*>, scope: CoroutineScope, partialPayments: Ref.ObjectRef<*>,
        ticket: SnapshotStateList<*>, orderTakenBy: MutableState<*>, checkoutStage: MutableState<*>,
        taxExempt: MutableState<*>, needsOrderType: MutableState<*>, orderInfo: MutableState<*>,
        selected: MutableState<*>, quantityDigits: MutableState<*>, activeOpenId: MutableState<*>,
        loyaltyMember: MutableState<*>, orderNote: MutableState<*>, status: MutableState<*>,
        workspace: MutableState<*>, category: MutableState<*>, banner: MutableState<*>,
        isSending: MutableState<*>, menu: SnapshotStateList<*>, loyaltyJob: Array<Job?>,
    ) : this(
        0, db, posState, orderNo, homeVisible, liveCheck, scope, partialPayments, ticket, orderTakenBy,
        checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId,
        loyaltyMember, orderNote, status, workspace, category, banner, isSending, menu, loyaltyJob,
    )

    /**
     * Maps the dialog's states to slots by position, not by name: cards goes to ticket, giftState
     * to screenState, selectedCard to scopeOrState, stage to needsOrderType, cardNo to orderInfo,
     * and cardQuery to loyaltyJobOrState. kind comes from the caller; invoke treats 1 as the
     * recharge page and any value other than 0, 1 and 13 as the history page.
     */
    constructor(
        card: JSONObject, cards: SnapshotStateList<*>, giftState: GiftDiscountState,
        dialogState1: MutableState<*>, dialogState2: MutableState<*>, dialogState3: MutableState<*>,
        dialogState4: MutableState<*>, dialogState5: MutableState<*>, dialogState6: MutableState<*>,
        stage: MutableState<*>, cardNo: MutableState<*>, dialogState9: MutableState<*>,
        dialogState10: MutableState<*>, dialogState11: MutableState<*>, dialogState12: MutableState<*>,
        dialogState13: MutableState<*>, dialogState14: MutableState<*>, dialogState15: MutableState<*>,
        dialogState16: MutableState<*>, dialogState17: MutableState<*>, dialogState18: MutableState<*>,
        selectedCard: MutableState<*>, dialogState20: MutableState<*>, dialogState21: MutableState<*>,
        cardQuery: MutableState<*>, kind: Int,
    ) : this(
        kind, card, giftState, dialogState1, dialogState2, dialogState3, selectedCard, dialogState20, cards,
        dialogState4, dialogState5, dialogState6, stage, cardNo, dialogState9, dialogState10, dialogState11,
        dialogState12, dialogState13, dialogState14, dialogState15, dialogState16, dialogState17, dialogState18,
        dialogState21, cardQuery,
    )

    /** Kind 13: the SPLIT ITEM key under a ticket line ([MenuWorkspaceSlot]) opens the split dialog through [open]. */
    constructor(open: MutableState<Boolean>, kind: Int) : this(
        kind, null, null, open, open, open, null, null, androidx.compose.runtime.mutableStateListOf<Any?>(), open, open, open,
        open, open, open, open, open, open, open, open, open, open, open, open, null, null,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val db = dbOrCard as TordetixDb
                val posState = screenState as PosState
                // The audit entry is written first, using the order number as it stands before the
                // void or new-order calls below, which are also handed orderNo.
                db.auditLocal("CLEAR_UNSENT_ORDER", orderNo.value as String,
                    "Cashier discarded unsent draft")
                // Both flags are reset before the branch, so either path leaves them false.
                posState.confirmClear = false
                (homeVisible as MutableState<Any?>).value = false
                // A non-null liveCheck selects the void path, with the reason text passed last.
                // The local close-and-reset steps of the else branch don't run on this path.
                val check = liveCheck.value as JSONObject?
                if (check != null) {
                    posScreenLiveVoidOrder(scopeOrState as CoroutineScope, liveCheck, posState, db,
                        paymentsOrState as Ref.ObjectRef<*>, ticket, orderTakenBy, checkoutStage, taxExempt,
                        needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, loyaltyMember,
                        orderNote, orderNo, status, workspace, category, banner, isSending,
                        menuOrState as SnapshotStateList<*>, homeVisible, loyaltyJobOrState as Array<Job?>,
                        "Cleared before sending")
                } else {
                    // With no live check, an order whose id is held in activeOpenId is marked
                    // CLOSED before the reset. When activeOpenId is null, only the reset runs.
                    val openId = activeOpenId.value as String?
                    if (openId != null) {
                        db.setOrderStatus(openId, "CLOSED")
                    }
                    // The untyped overload below casts each state to its concrete type and calls
                    // the typed posScreenNewOrder. banner is not among its arguments, so the ready
                    // message is set separately afterwards.
                    posScreenNewOrder(orderTakenBy, posState, db, paymentsOrState as Ref.ObjectRef<*>, ticket,
                        checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits,
                        activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category)
                    (banner as MutableState<Any?>).value = "Order cleared \u2014 ready for entry"
                }
            }
            // With the kind-13 constructor, orderNo holds the split dialog's open flag, so this
            // write opens it. The cast to Any? lets a Boolean pass through the star-projected
            // type.
            13 -> (orderNo as MutableState<Any?>).value = true
            1 -> {
                // Recharge page: the dialog is switched first. Then the card goes to selectedCard
                // (scopeOrState), its card_no to cardNo (orderInfo), and the stage is set to 2
                // (needsOrderType). getString throws a JSONException if card_no is missing, and by
                // then the mode has already changed.
                val card = dbOrCard as JSONObject
                Offers.giftCardsDialogGo(ticket, screenState as GiftDiscountState, orderNo, homeVisible,
                    liveCheck, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected,
                    quantityDigits, activeOpenId, loyaltyMember, orderNote, status, workspace, category, banner,
                    isSending, scopeOrState as MutableState<*>, paymentsOrState as MutableState<*>,
                    menuOrState as MutableState<*>, loyaltyJobOrState as MutableState<*>, "RECHARGE")
                (scopeOrState as MutableState<Any?>).value = card
                (orderInfo as MutableState<Any?>).value = card.getString("card_no")
                (needsOrderType as MutableState<Any?>).value = 2
            }
            else -> {
                // History page: card_no is read before the mode switch, so a card without it
                // throws before the dialog changes. The number then goes to cardQuery, held in
                // loyaltyJobOrState.
                val cardNo = (dbOrCard as JSONObject).getString("card_no")
                Offers.giftCardsDialogGo(ticket, screenState as GiftDiscountState, orderNo, homeVisible,
                    liveCheck, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected,
                    quantityDigits, activeOpenId, loyaltyMember, orderNote, status, workspace, category, banner,
                    isSending, scopeOrState as MutableState<*>, paymentsOrState as MutableState<*>,
                    menuOrState as MutableState<*>, loyaltyJobOrState as MutableState<*>, "ALL")
                (loyaltyJobOrState as MutableState<Any?>).value = cardNo
            }
        }
    }
}

/** [posScreenNewOrder] on the screen's states as the click handlers hold them. */
@Suppress("UNCHECKED_CAST")
internal fun posScreenNewOrder(
    orderTakenBy: MutableState<*>, posState: PosState, db: TordetixDb, partialPayments: Ref.ObjectRef<*>,
    ticket: SnapshotStateList<*>, checkoutStage: MutableState<*>, taxExempt: MutableState<*>, needsOrderType: MutableState<*>,
    orderInfo: MutableState<*>, selected: MutableState<*>, quantityDigits: MutableState<*>, activeOpenId: MutableState<*>,
    liveCheck: MutableState<*>, loyaltyMember: MutableState<*>, orderNote: MutableState<*>, orderNo: MutableState<*>,
    status: MutableState<*>, workspace: MutableState<*>, category: MutableState<*>,
) = posScreenNewOrder(orderTakenBy as MutableState<String>, posState, db,
    partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, ticket as SnapshotStateList<Line>,
    checkoutStage as MutableState<String>, taxExempt as MutableState<Boolean>, needsOrderType as MutableState<Boolean>,
    orderInfo as MutableState<OrderInfo>, selected as MutableState<Line?>, quantityDigits as MutableState<String>,
    activeOpenId as MutableState<String?>, liveCheck as MutableState<JSONObject?>, loyaltyMember as MutableState<JSONObject?>,
    orderNote as MutableState<String>, orderNo as MutableState<String>, status as MutableState<String>,
    workspace as MutableState<String>, category as MutableState<String>)

/**
 * The gift-cards dialog turned to its page [mode] (RECHARGE for the card picked, ALL for its whole
 * history); the caller then puts the card in its fields.
 */
@Suppress("UNUSED_PARAMETER")
private fun Offers.giftCardsDialogGo(
    cards: SnapshotStateList<*>, state: GiftDiscountState, s1: MutableState<*>, s2: MutableState<*>, s3: MutableState<*>,
    s4: MutableState<*>, s5: MutableState<*>, s6: MutableState<*>, stage: MutableState<*>, cardNo: MutableState<*>,
    s9: MutableState<*>, s10: MutableState<*>, s11: MutableState<*>, s12: MutableState<*>, s13: MutableState<*>,
    s14: MutableState<*>, s15: MutableState<*>, s16: MutableState<*>, s17: MutableState<*>, s18: MutableState<*>,
    selectedCard: MutableState<*>, s20: MutableState<*>, s21: MutableState<*>, cardQuery: MutableState<*>, mode: String,
) {
    // Switching the page is this one write to the GiftDiscountState shared with the dialog. The
    // card fields are filled by the caller right after this returns.
    state.mode = mode
}
