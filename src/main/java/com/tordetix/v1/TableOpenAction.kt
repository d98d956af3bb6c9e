package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// classId 0 opens the table, anything else runs the new-check block; both hand the result to onOpen
class TableOpenAction(
    private val classId: Int,
    private val onOpen: (JSONObject) -> Unit,
    private val db: TordetixDb,
    private val obj: JSONObject
) {
    suspend fun run() {
        val result = when (classId) {
            // Database work runs on the IO dispatcher, off the caller's thread.
            0 -> withContext(Dispatchers.IO) {
                FullService.openTable(db, obj.optString("id"), 1, true)
            }
            else -> withContext(Dispatchers.IO) {
                NewCheckBlock(db, obj)
            }
        }
        // Runs back on the caller's context only after the IO work returns.
        FullService.newOrder(); onOpen(result)
    }
}
