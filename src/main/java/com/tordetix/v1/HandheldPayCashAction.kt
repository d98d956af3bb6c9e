/*
 * Takes a cash payment for the handheld's current check and ends on the DONE step. With no check
 * it does nothing, and the pouch rule can block it with a CashPlace message. An offline check is
 * logged locally as a pending sale. An online check goes through FullService.payWithCashAuto,
 * whose callback either resets the order or shows the returned message. The tip arrives as integer
 * cents; note, amount and ref are fixed when the action is built.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HandheldPayCashAction(
    private val state: HandheldState,
    private val db: TordetixDb,
    private val shift: TordetixDb.CashierShift?,
    private val managerOk: Boolean,
    private val scope: CoroutineScope,
    private val note: String,
    private val amount: Double,
    private val ref: String,
) : (Any?, Any?) -> Any? {
    override fun invoke(rawTotal: Any?, rawTip: Any?): Any? {
        val total = rawTotal as Int
        val tip = rawTip as Int
        val check = state.check ?: return Unit
        // Cash needs an open pouch: when managerFree applies, a cashier shift
        // must be open on this handheld unless the override flag is set.
        if (FullService.managerFree(db) && shift == null && !managerOk) {
            CashPlace.block = "CASH NEEDS AN OPEN POUCH\n\nCASHIER IN on this handheld first, or take a CARD."
            return Unit
        }
        val offline = check.optBoolean("offline")
        if (offline) {
            // Offline: record the cash sale locally as pending.
            state.busy = true
            scope.launch {
                // The tip is converted from cents, e.g. 250 becomes 2.5; the sale carries the
                // current employee's short name, or empty when none is set.
                db.logSale(
                    orderNo = note,
                    channel = "ANDROID_NATIVE",

                    amount = amount,
                    method = "cash",
                    status = "Pending",
                    failReason = "",
                    employee = Employees.current?.let { Employees.shortName(it) } ?: "",
                    detail = "",
                    refundId = "",
                    tip = tip / 100.0
                )
                // On this offline path the order, items and guest name are left as they are,
                // unlike the online success path.
                state.receiptMode = "open"; state.banner = ""; state.busy = false; state.step = "DONE"
            }
            return Unit
        }
        // busy stays true and the banner shows progress until payWithCashAuto calls back.
        state.busy = true; state.banner = "Taking cash…"
        scope.launch {
            FullService.payWithCashAuto(db, check, tip) { msg ->
                state.busy = false
                // A null message means success: order, exemption, items and guest name are reset,
                // and ref and the tip in cents are kept as lastTotal and lastTip.
                if (msg == null) {
                    state.order = null; state.taxExempt = false; state.items.clear(); state.guestName = ""; state.receiptMode = "open"; state.banner = ""; state.busy = false
                    state.lastTotal = ref; state.lastTip = tip; state.step = "DONE"
                } else state.banner = msg
            }
        }
        return Unit
    }
}
