package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class FreeTableNotice(
    private val classId: Int,
    private val state: MapState,
    private val db: TordetixDb,
    private val sessionId: String,
    private val t: JSONObject,
) {
    // classId picks the action: 0 separates the table, 1 frees it, any other adds it to the party.
    suspend operator fun invoke() {
        when (classId) {
            0 -> {
                // Separate this table back out of the party.
                withContext(Dispatchers.IO) { SeparateTableWork(db, sessionId, t).run() }
                // The notice is set only after the IO work returns; if it throws, no notice
                // appears.
                state.notice = "Table ${t.optString("label")} is free"
            }
            1 -> {
                // Frees the whole session by id; the table is used only for its label.
                withContext(Dispatchers.IO) { FreeSessionWork(db, sessionId).run() }
                state.notice = "Table ${t.optString("label")} is free"
            }
            else -> {
                // Add the table to this party.
                withContext(Dispatchers.IO) { PartyAddWork(db, sessionId, t).run() }
                state.notice = "Table ${t.optString("label")} added to the party"
            }
        }
    }
}
