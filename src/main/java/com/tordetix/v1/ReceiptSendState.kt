/*
 * Holds the Compose-observable fields of one receipt send, so any composable reading them redraws
 * whenever a value changes.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ReceiptSendState {
    var checkId by mutableStateOf("")
    /**
     * Starts false, and every field here starts empty, false or zero.
     */
    var sending by mutableStateOf(false)
    var error by mutableStateOf("")
    var receiptMessage by mutableStateOf("")
    var receiptContact by mutableStateOf("")
    var receiptMode by mutableStateOf("")
    var lastReceiptTax by mutableStateOf(0.0)
    var lastReceiptExempt by mutableStateOf(false)
}
