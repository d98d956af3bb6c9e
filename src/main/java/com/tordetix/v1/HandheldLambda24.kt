/*
 * Handles the pay action for a handheld order and reaches the PAY step only when a chain of checks
 * passes. After handheldScreenGate (called with true), cash must be ready, no other drawer may
 * hold it, and the user needs TAKE_PAYMENT. Failures either set a banner or put
 * CashPlace.cashMessage into CashPlace.block. Offline, a local check carrying the balance in cents
 * is built on the spot; online, HandheldScreenToPay1 is launched with the label.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class HandheldLambda24(
    private val cashReady: Boolean,
    private val mustBankIn: Boolean,
    private val state: HandheldState,
    private val db: TordetixDb,
    private val ownDrawer: Boolean,
    private val balance: Double,
    private val scope: CoroutineScope,
    private val label: String,
) : () -> Unit {
    override operator fun invoke() {
        if (handheldScreenGate(state, db, true)) {
            if (!cashReady) {
                if (mustBankIn) {
                    // When a bank-in is required, the user sees only a banner; otherwise the
                    // shared cash message is shown.
                    state.banner = "BANK IN at a register first"
                } else {
                    CashPlace.block = CashPlace.cashMessage(db, true)
                }
            } else {
                // Another drawer holds the cash for this device
                if (!ownDrawer && FullService.otherDrawer(db) != null) {
                    CashPlace.block = CashPlace.cashMessage(db, true)
                    return
                }
                // The permission check runs after the drawer checks, so a user without
                // TAKE_PAYMENT still sees a drawer conflict first.
                if (!Staff.has("TAKE_PAYMENT")) {
                    state.banner = "Your security level can't take payments - SEND it and they pay at the window"
                } else if (Offline.active) {
                    if (handheldScreenLocalNow(state)) {
                        val check: JSONObject =
                            JSONObject().put("offline", true).put("order_no", "OFFLINE")
                        state.check = check.put(
                            "balance_cents",
                            LiveV2Codec.cents(balance)
                        )
                        state.banner = ""
                        state.step = "PAY"
                    }
                } else {
                    if (handheldScreenPseudo(state)) state.check = null
                    state.busy = true
                    state.banner = "Saving\u2026"
                    scope.launch(
                        block = HandheldScreenToPay1(state, db, label)
                    )
                }
            }
        }
    }
}
