/*
 * Maps a kind number to one change of the handheld's screen state: clearing the dialog, opening a
 * named dialog, or moving between the TIP, PAY and MENU steps. Kinds 12 to 19 also set menuOpen to
 * false before acting. Kind 12 raises FullService.showBank instead of opening a dialog. A
 * top-level function wraps an instance as a plain () -> Unit.
 */
package com.tordetix.v1

private class HandheldDialogAction(
    private val state: HandheldState,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
        // Card payment goes through the tip step first, starting from no tip.
        state.afterTip = "CARD"; state.tipCents = 0; state.step = "TIP"
            }
            1 -> {
        // Kinds 1 to 4, 6 to 8, 21 and every unlisted kind only clear the dialog.
        state.dialog = ""
            }
            2 -> {
        state.dialog = ""
            }
            3 -> {
        state.dialog = ""
            }
            4 -> {
        state.dialog = ""
            }
            5 -> {
        state.dialog = "server"
            }
            6 -> {
        state.dialog = ""
            }
            7 -> {
        state.dialog = ""
            }
            8 -> {
        state.dialog = ""
            }
            9 -> {
        // Resets receiptMode together with the return to MENU, so the next pass does not inherit
        // the previous receipt mode.
        state.receiptMode = ""; state.step = "MENU"
            }
            10 -> {
        state.dialog = "cashier"
            }
            11 -> {
        // Moves to PAY without touching the dialog or the menu flag.
        state.step = "PAY"
            }
            12 -> {
        state.menuOpen = false; FullService.showBank = true
            }
            13 -> {
        state.menuOpen = false; state.dialog = "cashier"
            }
            14 -> {
        state.menuOpen = false; state.dialog = "recall"
            }
            15 -> {
        state.menuOpen = false; state.dialog = "name"
            }
            16 -> {
        state.menuOpen = false; state.dialog = "server_pin"
            }
            17 -> {
        state.menuOpen = false; state.dialog = "register"
            }
            18 -> {
        state.menuOpen = false; state.dialog = "wifi"
            }
            19 -> {
        state.menuOpen = false; state.dialog = "exit"
            }
            20 -> {
        // The new-item marks, the selected item and the open modifier group are cleared before the
        // step returns to MENU.
        state.newIds = emptySet(); state.selected = null; state.modGroup = null; state.step = "MENU"
            }
            21 -> {
        state.dialog = ""
            }
            else -> {
        state.dialog = ""
            }
        }
    }
}

/** The handheld's dialog or step change of [kind] as the modifier editor's `() -> Unit` (the first commit's `HandheldKt$$ExternalSyntheticLambda6`). */
internal fun `HandheldKt$$ExternalSyntheticLambda6`(state: HandheldState, kind: Int): () -> Unit = { HandheldDialogAction(state, kind)() }
