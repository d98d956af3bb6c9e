package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Call this on each change so last always holds the previous entry.
 */
private fun ManagerPinPadUpdate(
    value: String,
    last: MutableState<String>,
    shuffles: MutableIntState
) {
    // Clearing an entry of at least four digits counts one more shuffle
    if (value.isEmpty() && last.value.length >= 4) {
        // Repeated empty values never count again, because last is already empty.
        shuffles.intValue += 1
    }
    last.value = value
}
