/*
 * Implements a no-argument callback in which each lambdaId makes one fixed change. It moves
 * between the CART, MENU and TYPE steps, opens a named dialog, closes a dialog with or without
 * clearing pick, toggles menuOpen or clears the banner. Id 1 discards the whole ticket and its
 * check, and id 8 turns the last staff approval into an elevation. Any id not listed, including
 * ids above 28, just closes the dialog.
 */
package com.tordetix.v1

internal class HandheldLambda3(
    private val state: HandheldState,
    private val lambdaId: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (lambdaId) {
            0 -> state.step = "CART"
            1 -> {
                // Both the ticket lines and the check are cleared before the step returns to MENU,
                // so no earlier order data remains.
                state.ticket.clear()
                state.check = null
                state.step = "MENU"
            }

            2 -> state.dialog = "loyalty"
            3 -> state.dialog = "tables"
            4 -> state.dialog = "tables"
            5 -> state.step = "TYPE"
            // From CART this goes to MENU; from any other step, such as MENU or TYPE, it goes to
            // CART.
            6 -> state.step = if (state.step == "CART") "MENU" else "CART"
            7 -> {
                state.dialog = ""
                state.pick = null
            }

            8 -> {
                // The key is built from the dialog that is open now; for example, dialog "server"
                // gives "hh:server".
                val key = "hh:${state.dialog}"
                Staff.elevated = Staff.lastApproved
                Staff.elevatedFor = key
                // lastApproved is emptied only after it has been copied into elevated, so the
                // approval remains only in elevated.
                Staff.lastApproved = emptySet()
            }

            9 -> {
                state.dialog = ""
                state.pick = null
            }

            10 -> {
                state.dialog = ""
                state.pick = null
            }

            11 -> {
                state.note = ""
                state.dialog = ""
            }

            12 -> state.dialog = ""
            13 -> {
                state.dialog = ""
                state.pick = null
            }

            14 -> state.dialog = ""
            15 -> state.menuOpen = true
            16 -> state.dialog = ""
            17 -> state.dialog = ""
            18 -> state.dialog = "loyalty"
            19 -> {
                state.dialog = ""
                state.pick = null
            }

            20 -> {
                state.dialog = ""
                state.pick = null
            }

            21 -> state.menuOpen = false
            22 -> {
                AskItem.pending = null
                state.dialog = ""
            }

            23 -> state.dialog = "giftpay"
            24 -> state.dialog = ""
            25 -> state.dialog = "server"
            26 -> state.dialog = ""
            27 -> state.banner = ""
            28 -> state.dialog = "name2"
            else -> state.dialog = ""
        }
    }
}
