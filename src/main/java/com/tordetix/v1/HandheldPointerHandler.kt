package com.tordetix.v1

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * trackLastUse loops forever, so this suspends until the pointer input is cancelled.
 */
internal suspend fun PointerInputScope.trackLastUsePointer(lastUse: MutableState<Long>) = awaitPointerEventScope { trackLastUse(lastUse) }   // transparent — no consume

// Taps also count as use of the handheld.
internal suspend fun PointerInputScope.trackLastUseTap(lastUse: MutableState<Long>) =
    detectTapGestures(onTap = { lastUse.value = System.currentTimeMillis() })
