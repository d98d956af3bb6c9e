package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Clears payment approval outside the PAY workspace; inside it, staff without
 * TAKE_PAYMENT and without approval are sent back to the menu and shown the pay gate.
 */
fun syncPaymentWorkspace(
    posState: PosState,
    workspace: MutableState<String>,
    dialog: MutableState<String>
) {
    // Leaving PAY drops approval, so each new entry needs approval again.
    if (workspace.value != "PAY") {
        posState.payApproved = false
        return
    }
    // Staff holding TAKE_PAYMENT pass without approval.
    if (!Staff.has("TAKE_PAYMENT") && !posState.payApproved) {
        workspace.value = "MENU"
        dialog.value = "paygate"
    }
}
