/*
 * Cancels a running sign-out countdown on any press, read in the Initial pass and left unconsumed.
 */
package com.tordetix.v1

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType

internal suspend fun AwaitPointerEventScope.dismissCountdownOnPress() {
  while (true) {
    val event = awaitPointerEvent(PointerEventPass.Initial)
    if (event.type == PointerEventType.Press && SignOutCountdown.left > 0) {
      // At -1 any pending tick sees a changed count and returns early.
      SignOutCountdown.left = -1
      SignOutCountdown.action = null
    }
  }
}
