/*
 * Runs Offline.printLocal on the IO dispatcher with the first Receipt-role printer, or null if
 * none, and puts its returned text in msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun recallPrintMessage(db: TordetixDb, order: OpenOrder, msg: MutableState<String>) {
    msg.value = withContext(Dispatchers.IO) {
        Offline.printLocal(db, order, db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) })
    }
}
