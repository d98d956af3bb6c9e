/*
 * Reads the card for uid, then passes the read value to onClock in clock mode or to onLogin
 * otherwise; a failed read shows its error in cardMsg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

suspend fun posLoginReadCard(
    db: TordetixDb,
    uid: String,
    onClock: suspend (String) -> String,
    onLogin: suspend (String) -> Boolean,
    cardMsg: MutableState<String>,
    clockMode: MutableState<Boolean>,
    clockResult: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        val result = readCard(db, uid)

        val (block, err) = result
        when {
            // Checked first, so a card read in clock mode never signs in.
            block != null && clockMode.value -> {
                clockResult.value = onClock(block)
                clockMode.value = false
            }

            block != null -> {
                val accepted = onLogin(block)
                if (!accepted) {
                    cardMsg.value = Staff.signInError
                        .ifBlank { "Card not accepted" }
                }
            }

            else -> cardMsg.value = err
        }
    } finally {
        // Runs even when a callback throws, so busy is always cleared.
        busy.value = false
    }
}
