/*
 * Calls AppInfo.fsAlertsPoll every five seconds with no end. A throwable from one poll is ignored,
 * so a single failure never stops the loop, and only cancellation at delay ends it.
 */
package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun fsAlertsLoop(
  `$db`: TordetixDb,
  `$scope`: CoroutineScope,
  `$items`: MutableState<Any?>,
  `$cash`: MutableState<Any?>,
  `$seen`: MutableSet<Any?>,
  `$tone`: ToneGenerator?,
): Unit {
  // Local functions
  suspend fun fsAlertsPoll(): Unit {
    AppInfo.fsAlertsPoll(`$db`, `$scope`, `$items`, `$cash`, `$seen`, `$tone`)
  }

  while (true) {
    try {
      fsAlertsPoll()
    } catch (_: Throwable) {
    }
    delay(5_000L)
  }
}
