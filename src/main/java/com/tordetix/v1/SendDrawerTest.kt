/*
 * Sends a drawer pulse through the first printer whose role is Receipt, ignoring case, and reports
 * the outcome in message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendDrawerTest(
    db: TordetixDb,
    pin: MutableState<String>,
    message: MutableState<String>,
) {
    val printer = db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) }
    // The network call runs on the IO dispatcher. With no receipt printer, result is null and
    // nothing is sent.
    val result = withContext(Dispatchers.IO) {
        // A missing or non-numeric pin falls back to 0, as the drawer opener does.
        printer?.let { NetworkPrinter.openDrawer(it, pin.value.toIntOrNull() ?: 0) }
    }
    message.value = when {
        printer == null -> "Configure receipt printer first"
        result?.isSuccess == true -> "Drawer pulse sent"
        else -> "Drawer test failed"
    }
}
