/*
 * Calls the blocking printReport overload on the IO dispatcher and stores its status string in a
 * nullable Compose state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun printStatus(db: TordetixDb, report: String, printStatus: MutableState<String?>) {
    printStatus.value = withContext(Dispatchers.IO) { printReport(db, report) }
}
