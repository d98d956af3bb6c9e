package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Runs the check request off the main thread, ignores any failure, then closes the dialog.
internal suspend fun loadPaylinkThenClose(db: TordetixDb, check: JSONObject, close: () -> Unit) {
    runCatching { withContext(Dispatchers.IO) { requestPaylinkCheck(db, check) } }
    // The dialog always closes, because runCatching swallows any failure from the request.
    close()
}
