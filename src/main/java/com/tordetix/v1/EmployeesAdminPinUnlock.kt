/*
 * Tries a PIN with Staff.privateList; if that call does not throw, the PIN is stored in payPin and
 * the prompt closes, and otherwise payError receives Staff.cleanError's text.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun unlockPayWithPin(
    db: TordetixDb,
    pin: String,
    payPin: MutableState<String?>,
    askPay: MutableState<Boolean>,
    message: MutableState<String>,
    payError: MutableState<String?>,
) {
    try {
        Staff.privateList(db, pin)
        payPin.value = pin
        askPay.value = false
        message.value = "💵 Pay unlocked — tap an employee to set hourly or salary"
    } catch (e: Exception) {
        payError.value = Staff.cleanError(e, "Not allowed")
    }
}
