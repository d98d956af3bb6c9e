/*
 * Sends everything through LookSync off the main thread and shows the outcome.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendAllAndReport(db: TordetixDb, msg: MutableState<Any?>) {
    // Any exception becomes a "Not sent" message instead of propagating.
    val result: String = try {
        withContext(Dispatchers.IO) {
            LookSync.sendAll(db)
        }
    } catch (e: Exception) {
        "Not sent: ${e.message}"
    }
    msg.value = result
}
