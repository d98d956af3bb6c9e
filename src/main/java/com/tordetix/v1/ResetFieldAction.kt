/*
 * Builds a handler that sets the selected backup to busySelection and clears the typed
 * confirmation text.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

private fun resetFieldAction(
    busySelection: Int,
    selectedBackup: MutableState<Int>,
    confirmationText: MutableState<String>,
): () -> Unit = {
    selectedBackup.value = busySelection
    confirmationText.value = ""
}
