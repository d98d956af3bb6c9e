package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Remembers that an order was present; once it is gone, waits to show the promo for 5s, then clears both flags.
suspend fun runPromoTimer(hasOrder: Boolean, lastHadOrder: MutableState<Boolean>, waitingToShowPromo: MutableState<Boolean>) {
    if (hasOrder) { lastHadOrder.value = true; waitingToShowPromo.value = false; return }
    // No promo wait unless an order was seen first, so starting with no order stays idle.
    if (!lastHadOrder.value) return
    waitingToShowPromo.value = true
    delay(5000)
    waitingToShowPromo.value = false
    lastHadOrder.value = false
}
