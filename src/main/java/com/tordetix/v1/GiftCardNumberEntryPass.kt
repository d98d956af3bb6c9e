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

/** A One Pass card scanned into a gift card's number entry ([GiftCardsScanHandler]): read for its phone
 *  ([GiftCardNumberEntryPass]), which goes to [onPass] when given, else into the entry before [onDone]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun giftCardNumberEntryPass(db: TordetixDb, text: String, onPass: Function1<*, *>?, onDigits: (String) -> Unit,
    onDone: () -> Unit, msg: MutableState<*>) =
    GiftCardNumberEntryPass(db, text, onPass as ((String) -> Unit)?, onDigits, onDone, msg.cast()).run()
