package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal class GiftCardNumberEntryPass(
    private val db: TordetixDb,
    private val text: String,
    private val onPassPhone: ((String) -> Unit)?,
    private val onValue: (String) -> Unit,
    private val onEnter: () -> Unit,
    private val passMsg: MutableState<String>,
) {
    /**
     * passMsg clears only after phoneFor succeeds. When onPassPhone is set, it receives the phone
     * instead of onValue and onEnter.
     */
    suspend fun run() { try { val phone = OnePass.phoneFor(db, text); passMsg.value = ""; if (onPassPhone != null) onPassPhone(phone) else { onValue(phone); onEnter() } } catch (error: Exception) { passMsg.value = error.message ?: "Not one of our rewards cards" } }
}
