/*
 * Increments a shared Long state every 30 seconds, starting after the first wait, until the
 * coroutine is cancelled.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class ClockTicker(private val clock: MutableState<Long>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(30_000); while (true) { clock.value++; delay(30_000) }
    }
}
