package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun printReport(db: TordetixDb, report: String, config: PrinterConfig, status: androidx.compose.runtime.MutableState<String>) {
    // Qr.print runs off the main thread; its returned text becomes the status.
    status.value = withContext(Dispatchers.IO) { Qr.print(db, report, config) }
}
