/*
 * Sends a receipt preview unless this station has printing turned off.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PrintPreviewHandler(private val db: TordetixDb, private val posState: PosState, private val scope: CoroutineScope, private val printError: MutableState<String?>, private val sendState: ReceiptSendState, private val amount: Double, private val sendBusy: MutableState<Boolean>) : Function1<PrintPreviewData, Unit> {
    override fun invoke(data: PrintPreviewData) {
        // A missing setting counts as ALL, and only the exact value OFF blocks sending. In that
        // case the error is shown and the pending preview is cleared instead of launching
        // sendReceiptPreview.
        if (db.setting("station_printing_mode", "ALL") == "OFF") { printError.value = "Printing disabled on this station"; posState.preview = null } else scope.launch { sendReceiptPreview(db, posState, data, sendState, amount, sendBusy, printError) }
    }
}
