package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Reloads the host dialog's data every 15 seconds while it is shown.
// A failed load puts its message into `msg` and polling goes on.
class HostDialog1Coroutine(
    private val db: TordetixDb,
    private val date: String,
    private val dayOffset: MutableIntState,
    private val d: MutableState<*>,
    private val msg: MutableState<String?>
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop never exits by itself; it stops only when the scope is cancelled, at `delay`.
        while (true) {
            val result = runCatching {
                hostDialogLoad(db, date, dayOffset, d)
            }
            val error = result.exceptionOrNull()
            // A successful load does not clear an earlier message in `msg`.
            if (error != null) {
                msg.value = FullService.error(error)
            }
            // The 15-second wait starts after each load finishes, so loads never overlap.
            delay(15000L)
        }
    }
}
