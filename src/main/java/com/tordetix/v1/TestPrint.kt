/*
 * Sends a printer's test ticket and reports the outcome as text in a MutableState: testPrinter
 * launches testPrint in the caller's scope, which checks the station printing mode, sends on the
 * IO dispatcher and writes the message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The printer list's TEST PRINT button (PrinterItemContent) starts the test print in its scope.
internal fun CoroutineScope.testPrinter(message: MutableState<String>, db: TordetixDb, config: PrinterConfig) =
    launch { testPrint(db, config, message) }

private suspend fun testPrint(db: TordetixDb, config: PrinterConfig, message: MutableState<String>) {
    // OFF blocks every printer and RECEIPTS blocks all but role "Receipt" in any case, while a
    // missing setting counts as ALL, so for example role Kitchen under RECEIPTS fails without
    // sending.
    val result: Result<Any?> = if (db.setting("station_printing_mode", "ALL") == "OFF" || (db.setting("station_printing_mode", "ALL") == "RECEIPTS" && !config.role.equals("Receipt", ignoreCase = true))) Result.failure(IllegalStateException("Disabled by station printing mode")) else withContext(Dispatchers.IO) {
        NetworkPrinter.send(config, "\u001B@TORDETIX TEST PRINT\n" + config.name + "\nRole: " + config.role + "\nIP: " + config.ip + "\n\n\n")
    }
    message.value = if (result.isSuccess) "Test print sent to ${config.name}. Check the paper." else "Cannot print to ${config.name}: ${result.exceptionOrNull()?.message}"
}
