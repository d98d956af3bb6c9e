/*
 * Holds the open order: the label, or the order note when the label is blank, is folded into the
 * saved note, and the order is written with status HOLD. The id that saveOrder returns keys every
 * later write, so saving must come before the payments, offline marks and tax settings.
 * PosScreen.newOrder then receives the same states this handler reads, so the order number is
 * copied out first to build the closing message. PosScreen.newOrder itself forwards its nineteen
 * arguments, in order, to posScreenNewOrder, so callers must match that order slot by slot.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Places the current order on hold under an optional label: creates the order number when it is
 * blank, saves the order and its payments (marking it offline and attaching loyalty while offline),
 * stores the per-order tax settings, starts a new order and reports the held order.
 */
@Suppress(
    "UNCHECKED_CAST",
    "ktlint:standard:max-line-length",
    "ktlint:standard:chain-method-continuation",
    "ktlint:standard:function-signature",
    "ktlint:standard:arg-list-wrapping",
)
/**
 * Built with the screen's live states rather than their values, so invoke reads whatever they hold
 * at click time; total, taxRate and taxAmount are plain values fixed when the handler is built.
 */
internal class HoldOrderLabelHandler(
    private val db: TordetixDb,
    private val lines: SnapshotStateList<Line>,
    private val total: Double,
    private val orderPayments: Ref.ObjectRef<SnapshotStateList<Payment>>,
    private val posState: PosState,
    private val taxRate: Double,
    private val taxAmount: Double,
    private val orderNoState: androidx.compose.runtime.MutableState<String>,
    private val customerIdState: androidx.compose.runtime.MutableState<Long?>,
    private val orderInfoState: androidx.compose.runtime.MutableState<OrderInfo>,
    private val orderNoteState: androidx.compose.runtime.MutableState<String>,
    private val taxExemptState: androidx.compose.runtime.MutableState<Boolean>,
    private val tab: androidx.compose.runtime.MutableState<PosTab>,
    private val category: androidx.compose.runtime.MutableState<String?>,
    private val mode: androidx.compose.runtime.MutableState<Boolean>,
    private val selection: androidx.compose.runtime.MutableState<String>,
    private val item: androidx.compose.runtime.MutableState<MenuItem?>,
    private val orderState: androidx.compose.runtime.MutableState<JSONObject?>,
    private val notesState: androidx.compose.runtime.MutableState<String>,
    private val tableState: androidx.compose.runtime.MutableState<String>,
    private val printState: androidx.compose.runtime.MutableState<String>,
    private val screenState: androidx.compose.runtime.MutableState<String>,
    private val messageState: androidx.compose.runtime.MutableState<String>,
    private val inputState: androidx.compose.runtime.MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(label: String) {
        // ifBlank also treats whitespace as blank: a label of "  " with order note "Window" holds
        // the order as "Window", and when both are blank the blank note is passed on to
        // encodeOrderNote.
        val holdLabel =
            label.ifBlank {
                orderNoteState.value
            }
        // A number is only created when none exists yet, so re-holding an order keeps its number;
        // it is stored in the state before being read below.
        if (orderNoState.value.isBlank()) orderNoState.value = Offline.orderNo(db, false)
        val customerId = customerIdState.value
        val orderNo = orderNoState.value
        // lines.toList() passes a copy of the ticket lines as they stand now, taken before
        // newOrder further down is handed the same list.
        val id =
            db.saveOrder(
                customerId,
                orderNo,
                lines.toList(),
                total,
                "HOLD",
                encodeOrderNote(
                    orderInfoState.value,
                    holdLabel,
                ),
            )
        // The payments list is read through the Ref at this moment and copied, so whatever list
        // the ref holds now is attached to the new id.
        db.saveOrderPayments(id, orderPayments.element.toList())
        // Only while offline mode is active is the order marked offline and loyalty attached by
        // its order number.
        if (Offline.active) {
            db.markOffline(id)
            Loyalty.attach(
                db,
                id,
                orderNoState.value,
            )
        }
        // Unlike the calls above, this runs whether or not offline mode is active, passing the
        // phone kept in posState.
        Loyalty.keepOffline(
            db,
            id,
            posState.offlineLoyaltyPhone,
        )
        // Tax state is stored per order as text under keys built from the id, e.g. id 42 with
        // exemption off writes tax_exempt_order_42 = "false"; the rate and amount below follow the
        // same pattern.
        db.setSetting(
            "tax_exempt_order_$id",
            taxExemptState.value.toString(),
        )
        db.setSetting(
            "tax_rate_order_$id",
            taxRate.toString(),
        )
        db.setSetting(
            "tax_amount_order_$id",
            taxAmount.toString(),
        )
        // Read before newOrder, which is handed orderNoState.
        val heldNo = orderNoState.value
        // Arguments follow newOrder's parameter order one to one, from tab through screenState.
        PosScreen.newOrder(
            tab,
            posState,
            db,
            orderPayments,
            lines,
            category,
            taxExemptState,
            mode,
            orderInfoState,
            selection,
            item,
            customerIdState,
            orderState,
            notesState,
            orderNoteState,
            orderNoState,
            tableState,
            printState,
            screenState,
        )
        // Uses the number captured before the reset, e.g. 1005 gives "Order #1005 placed on HOLD".
        messageState.value = "Order #$heldNo placed on HOLD"
        // Clears the label input so the next hold starts empty.
        inputState.value = ""
    }
}

/** A payment taken on an order before it is saved: its method and amount, as the order screen keeps them. */
typealias Payment = Pair<String, Double>

/** The POS screen's tab: taking the order, or paying it. */
enum class PosTab { ORDER, PAY }

/** The POS screen's steps that its click handlers share. */
object PosScreen {
    /**
     * Starts a fresh order ([posScreenNewOrder]): the click handlers hand that step's states in its order, under
     * their own names.
     */
    fun newOrder(
        tab: androidx.compose.runtime.MutableState<*>, posState: PosState, db: TordetixDb, payments: Ref.ObjectRef<*>,
        lines: SnapshotStateList<*>, category: androidx.compose.runtime.MutableState<*>, taxExempt: androidx.compose.runtime.MutableState<*>,
        mode: androidx.compose.runtime.MutableState<*>, orderInfo: androidx.compose.runtime.MutableState<*>,
        selection: androidx.compose.runtime.MutableState<*>, item: androidx.compose.runtime.MutableState<*>,
        customerId: androidx.compose.runtime.MutableState<*>, order: androidx.compose.runtime.MutableState<*>,
        notes: androidx.compose.runtime.MutableState<*>, orderNote: androidx.compose.runtime.MutableState<*>,
        orderNo: androidx.compose.runtime.MutableState<*>, table: androidx.compose.runtime.MutableState<*>,
        print: androidx.compose.runtime.MutableState<*>, screen: androidx.compose.runtime.MutableState<*>,
    ) = posScreenNewOrder(tab, posState, db, payments, lines, category, taxExempt, mode, orderInfo, selection, item, customerId, order,
        notes, orderNote, orderNo, table, print, screen)
}
