/*
 * Sets the flag true after three seconds, unless the coroutine is cancelled first.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun CustomerStepWaitFlag(splitWaitedLong: MutableState<Boolean>) {
    delay(3_000)
    splitWaitedLong.value = true
}
