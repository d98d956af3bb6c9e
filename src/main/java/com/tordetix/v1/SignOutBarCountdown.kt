package com.tordetix.v1

import kotlinx.coroutines.delay

/**
 * Waits one second, then steps the countdown down; at its last second it
 * clears the countdown and runs the pending action.
 */
suspend fun signOutCountdownTick(left: Int) {
  delay(1_000L)
  // A stale tick, left over from a restarted or dismissed countdown, does nothing and never fires
  // the action.
  if (SignOutCountdown.left != left) return
  if (left <= 1) {
    // The action is taken and cleared before it runs, so an action that starts a new countdown is
    // not wiped.
    val action = SignOutCountdown.action
    SignOutCountdown.left = -1
    SignOutCountdown.action = null
    action?.invoke()
  } else {
    SignOutCountdown.left = left - 1
  }
}
