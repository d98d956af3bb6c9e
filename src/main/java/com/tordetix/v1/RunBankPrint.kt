/*
 * Prints the bank report off the main thread and shows the printer's result string in msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun runBankPrint(db: TordetixDb, report: JSONObject, msg: MutableState<String?>) {
    msg.value = withContext(Dispatchers.IO) { printBankReceipt(db, report) }
}
