package com.tordetix.v1

import androidx.compose.runtime.MutableState

// With no order open, drop back to the LIVE phase with no tip.
fun resetDisplayPhase(hasOrder: Boolean, phase: MutableState<String>, tipPct: MutableState<Int>) {
    // While an order is open, phase and tip are left untouched.
    if (!hasOrder) { phase.value = "LIVE"; tipPct.value = 0 }
}
