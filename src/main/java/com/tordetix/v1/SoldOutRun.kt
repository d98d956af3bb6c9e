package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs a Sold-OUT dialog write ([action]) off the main thread while [busy] shows; [runBusy]
 *  turns a failure into SoldOut.error and clears [busy] when done. */
fun soldOutDialogRun(scope: CoroutineScope, busy: MutableState<Boolean>, action: () -> Any?) {
    busy.value = true
    scope.launch { runBusy({ action() }, busy) }
}
