package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shared helper: call the cloud and apply the answer (used by both door buttons).
suspend fun NetLockAllowRequest(
    db: TordetixDb,
    p: String,
    mode: String,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    err: MutableState<String>,
    confirmNew: MutableState<Boolean>
) {
    val msg = withContext(Dispatchers.IO) { NetLockAllowCall(db, p, mode) }
    // Runs after the IO call returns. The PIN is cleared and the question is closed whether or not
    // the call succeeded, and an empty msg means success.
    busy.value = false; pin.value = ""; err.value = msg; confirmNew.value = false
}
