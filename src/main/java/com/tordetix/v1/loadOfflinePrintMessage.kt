/*
 * Runs the local print on Dispatchers.IO, then writes the returned text into msg back on the
 * caller's context, where the dialog shows it.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadOfflinePrintMessage(
    db: TordetixDb,
    order: OpenOrder,
    printer: () -> PrinterConfig,
    msg: MutableState<String>,
) {
    msg.value = withContext(Dispatchers.IO) {
        printOfflineOrderLocally(db, order, printer)
    }
}
