package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** State of the sign-out countdown, shared by the bar and its touch handler. */
object SignOutCountdown {
  /** Seconds left; -1 while no countdown runs. */
  var left by mutableStateOf(-1)

  /** What to do at zero. */
  var action: (() -> Unit)? = null

  /** Name shown in the countdown message. */
  var name by mutableStateOf("")
}
