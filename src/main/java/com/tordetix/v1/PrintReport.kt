/*
 * Sends a report string through Qr.print and either returns the resulting status text or writes it
 * into a Compose state.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Blocks the caller and uses the printer configuration that Qr.printer reads from the database.
 */
fun printReport(db: TordetixDb, report: String): String {
    return Qr.print(db, report, Qr.printer(db))
}

/**
 * The state is written only after the print on the IO dispatcher returns.
 */
internal suspend fun printReport(db: TordetixDb, report: String, config: PrinterConfig, status: androidx.compose.runtime.MutableState<String>) {
    status.value = withContext(Dispatchers.IO) { Qr.print(db, report, config) }
}
