package com.tordetix.v1

import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * This never returns on its own, because the inner loop ends only when cancelled.
 */
suspend fun PointerInputScope.staysSignedIn() {
  awaitPointerEventScope {
    // A press anywhere stops a countdown that still has time left. The
    // event is only observed in the Initial pass, not consumed, so it
    // still reaches whatever lies underneath.
    dismissCountdownOnPress()
  }
}
