/*
 * Waits ten seconds and exits customer mode only if no dialog or friend join is active, both
 * before and after the wait.
 */
package com.tordetix.v1

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun CustomerStepIdle(
    exitCustomerMode: () -> Unit,
    activeDialog: State<Boolean>,
    joiningFriends: State<Boolean>,
    customerLastTouchMillis: androidx.compose.runtime.MutableLongState,
) {
    if (activeDialog.value || joiningFriends.value) return
    delay(10_000)
    // The 9,900 ms threshold leaves 100 ms of slack against the 10 s delay, so a touch shortly
    // after the wait began still allows the exit.
    if (!activeDialog.value &&
        !joiningFriends.value &&
        System.currentTimeMillis() - customerLastTouchMillis.longValue >= 9_900L
    ) {
        exitCustomerMode()
    }
}
