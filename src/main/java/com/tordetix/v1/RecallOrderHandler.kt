/*
 * Loads a saved open order back into the sale screen when invoked with an OpenOrder. Payments, tax
 * exemption and the loyalty phone are read back by order id, and the recalled items replace the
 * current list. The stored note is split into order info and free text. The payment panel and
 * shared picker are closed, the mode returns to MENU, and the banner names the order.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

class RecallOrderHandler(
    private val paymentsRef: Ref.ObjectRef<SnapshotStateList<Any>>,
    private val db: TordetixDb,
    private val recalled: SnapshotStateList<Any>,
    private val posState: PosState,
    private val panels: PosPanels,
    private val taxExemptState: MutableState<Boolean?>,
    private val orderIdState: MutableState<Long?>,
    private val orderNoState: MutableState<String?>,
    private val orderInfoState: MutableState<OrderInfo?>,
    private val orderNoteState: MutableState<String?>,
    private val paymentPanelState: MutableState<Boolean>,
    private val sharedState: MutableState<Any?>,
    private val statusState: MutableState<String?>,
    private val modeState: MutableState<String?>,
    private val bannerState: MutableState<String?>,
) : Function1<OpenOrder, Unit> {
    override fun invoke(order: OpenOrder) {
        // Cleared first so payments from the previously open order do not carry into this one.
        paymentsRef.element.clear()
        paymentsRef.element.addAll(db.orderPayments(order.id))
        // A missing setting gives "false", so orders saved without the flag recall as taxable.
        taxExemptState.value = db.setting("tax_exempt_order_${order.id}", "false") == "true"
        recalled.clear()
        recalled.addAll(TordetixDb.recallOpen(order))
        orderIdState.value = order.id
        posState.offlineLoyaltyPhone =
            db.setting("loyalty_phone_order_${order.id}", "")
        orderNoState.value = order.orderNo
        val parsedInfo = decodeOrderInfo(order.orderNote)
        orderInfoState.value = parsedInfo
        // For a note that starts with "[ORDERINFO:", only the text after the first "]" is kept as
        // the free note. If there is no "]", the note is empty.
        orderNoteState.value = if (order.orderNote.startsWith("[ORDERINFO:"))
            order.orderNote.substringAfter("]", "") else order.orderNote
        paymentPanelState.value = false
        sharedState.value = null
        statusState.value = order.status
        modeState.value = "MENU"
        panels.showSharedPicker = false
        bannerState.value = "Order #${order.orderNo} recalled"
    }
}
