/*
 * Writes the wall-clock time of each pointer event into a shared state, in a loop that runs until
 * its coroutine is cancelled.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.trackLastUse(lastUse: MutableState<Long>) {
    while (true) {
        // The Initial pass sees each event before any child handler does.
        awaitPointerEvent(PointerEventPass.Initial)
        lastUse.value = System.currentTimeMillis()
    }
}
