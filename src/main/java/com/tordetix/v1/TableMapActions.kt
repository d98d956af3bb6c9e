/*
 * Table map actions that run a database step on the IO dispatcher and only afterwards post a
 * readable result message, either in the map's notice or in the given state holders.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Joins the checks on the IO dispatcher, then reports the join on the map.
internal suspend fun joinTableWithChecks(state: MapState, from: JSONObject, t: JSONObject, db: TordetixDb, checks: ArrayList<JSONObject>, src: List<JSONObject>) { withContext(Dispatchers.IO) { joinChecks(db, checks, src) }; state.notice = "${from.optString("label")} joined table ${t.optString("label")}" }

// Releases the table, reports it as free, then reloads the result into resultState.
internal suspend fun freeTable(db: TordetixDb, tableId: String, from: JSONObject, checkState: MutableState<String>, resultState: MutableState<JSONObject>) { withContext(Dispatchers.IO) { releaseTable(db, tableId, from) }; checkState.value = "✓ TABLE ${from.optString("label")} is free"; resultState.value = withContext(Dispatchers.IO) { reloadTable(db) } }

/**
 * Only firstArg and secondArg reach markTableSession, and markText shapes just the message.
 */
internal suspend fun markTable(state: MapState, from: JSONObject, db: TordetixDb, markText: String, firstArg: String, secondArg: String) {
    withContext(Dispatchers.IO) { markTableSession(db, firstArg, secondArg) }
    // With markText "MARK PAID" and label "5", the notice reads "Table 5: paid"; text without the
    // exact "MARK " prefix is only lowercased.
    state.notice = "Table ${from.optString("label")}: ${markText.removePrefix("MARK ").lowercase()}"
}

/**
 * The merge uses checks and src, while from and t only name the tables in the notice.
 */
internal suspend fun mergeTables(state: MapState, from: JSONObject, t: JSONObject, db: TordetixDb, src: JSONObject, checks: ArrayList<JSONObject>) { withContext(Dispatchers.IO) { mergeChecks(db, checks, src) }; state.notice = "Table ${from.optString("label")} merged into ${t.optString("label")}" }
