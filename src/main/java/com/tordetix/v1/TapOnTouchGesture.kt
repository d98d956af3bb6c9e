package com.tordetix.v1

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// Tap on touch-DOWN instead of waiting for the touch-up like Material's `clickable`. The down event is
// consumed and the current [tap] action runs at once. `pressed` (optional) is true from the down until the
// pointer lifts or the gesture is cancelled, so the caller can repaint a pressed-in cue.
internal suspend fun AwaitPointerEventScope.tapGesture(pressed: MutableState<Boolean>?, tap: MutableState<() -> Unit>) {
    // A down already consumed by another handler still counts, since unconsumed downs are not
    // required.
    awaitFirstDown(requireUnconsumed = false).consume()
    pressed?.value = true
    tap.value()
    try {
        waitForUpOrCancellation(PointerEventPass.Main)
    } finally {
        // Runs also on cancellation, so a key never stays painted as pressed.
        pressed?.value = false
    }
}
