/*
 * Turns vertical dragging that starts after a long press into single steps: each time the summed
 * vertical movement reaches `threshold` downward, it calls `onShift(1)`, and upward it calls
 * `onShift(-1)`. The running sum starts at zero on each drag, returns to zero when the drag ends
 * or is cancelled, and also resets after each shift.
 */
package com.tordetix.v1

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Handles dragging the reorder handle.
 * Orchestrates the long-press drag gesture and triggers shift callbacks
 */
internal class ReorderHandleDragHandler(
    private val threshold: Float,
    private val onShift: (Int) -> Unit
) : PointerInputEventHandler {
    
    override suspend fun PointerInputScope.invoke() {
        // This sum is local to each run of the handler, so a restarted pointer-input block starts
        // again from zero.
        var accumulated = 0f
        detectDragGesturesAfterLongPress(
            onDragStart = { accumulated = 0f },
            onDragEnd = { accumulated = 0f },
            onDragCancel = { accumulated = 0f },
            onDrag = { change, dragAmount ->
                change.consume()
                accumulated += dragAmount.y
                if (accumulated >= threshold) {
                    onShift(1)
                    // The sum is reset instead of reduced by the threshold, so any movement past
                    // it is dropped: with threshold 40 and one event of 100, only one shift fires.
                    accumulated = 0f
                } else if (accumulated <= -threshold) {
                    onShift(-1)
                    accumulated = 0f
                }
            }
        )
    }
}
