package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The customer simulator's SEND for the contact typed on it (read from its calls in
 * [MainActivityLambda20] and [MainActivityLambda22]): the contact in [contact] is kept as the
 * customer display's RECEIPT contact is (trimmed, at most 120 characters), the simulator's entry
 * ([entryOpen]) closes and [onDone] is told -1, the simulator's pending action being done. A blank
 * contact sends nothing. [screen] is the simulator's screen it was typed on; a click draws nothing.
 */
@Suppress("UNUSED_PARAMETER")
internal fun customerSimulatorSendContact(
    screen: @Composable () -> Unit, onDone: (Int) -> Unit, contact: MutableState<String>, entryOpen: MutableState<Boolean>,
) {
    val typed = contact.value.trim().take(120)
    if (typed.isEmpty()) return
    contact.value = typed
    entryOpen.value = false
    onDone(-1)
}
