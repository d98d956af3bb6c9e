/*
 * Finishes the receipt step after the customer picks a delivery method. It acts only while stage
 * is "RECEIPT". It moves to the thank-you stage and the menu screen, and either prints the saved
 * receipt preview or prepares a text or email send. Sign-out follows for every method except TEXT
 * and EMAIL.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ReceiptSendDone(
    private val posState: PosState,
    private val method: String,
    private val db: TordetixDb,
    private val sendState: ReceiptSendState,
    private val scope: CoroutineScope,
    private val onSignedOut: () -> Unit,
    private val stage: MutableState<String>,
    private val screen: MutableState<String>,
    private val newOrderFlag: MutableState<Boolean>,
    private val printBusy: MutableState<Boolean>,
    private val total: Double,
    private val printStatus: MutableState<String>
) {
    operator fun invoke() {
        // Acting only on this stage makes a repeat call a no-op, because stage changes to "THANKS"
        // on the first call.
        if (stage.value == "RECEIPT") {
            posState.checkoutReceipt = method
            stage.value = "THANKS"
            // The preview is read before receiptChoice is cleared; the order matters, or the print
            // would get null.
            val preview = posState.receiptChoice
            posState.receiptChoice = null
            screen.value = "MENU"
            // newOrderFlag is true unless the station setting is exactly "true".
            newOrderFlag.value = db.setting("station_auto_new_order", "false") != "true"
            if (method == "PRINT" && preview != null) {
                printCustomerDirect(db, scope, printBusy, sendState, total, printStatus, preview)
            } else if (method == "TEXT" || method == "EMAIL") {
                sendState.receiptMode = method
                // An email contact with no "@" is blanked, so the email send starts with an empty
                // contact.
                if (method == "EMAIL" && !sendState.receiptContact.contains("@")) {
                    sendState.receiptContact = ""
                }
            }
            // A PRINT choice with no saved preview prints nothing but still signs out.
            if (method != "TEXT" && method != "EMAIL") {
                FullService.signOutAfterOrder(db, scope, onSignedOut, false)
            }
        }
    }
}
