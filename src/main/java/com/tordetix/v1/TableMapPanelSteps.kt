package com.tordetix.v1

import androidx.compose.runtime.MutableState

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Async steps of the table map panel.
// Each runs its work on the IO dispatcher and then posts a notice.

suspend fun setChecksNotice(
    state: MapState, checks: ArrayList<JSONObject>, db: TordetixDb,
    menu: LinkedHashMap<String, JSONObject?>,
) {
    // The summary reads session lines from the database, so it runs on IO; the notice is set
    // afterwards, back on the caller's context.
    val text = withContext(Dispatchers.IO) { checksSummary(checks, db, menu) }
    state.notice = text
}

// Frees the table, reports it and reloads the tables.
suspend fun markFreeTable(
    db: TordetixDb, table: JSONObject,
    status: MutableState<String>, tables: MutableState<JSONObject?>,
) {
    withContext(Dispatchers.IO) { HandheldTables.freeTable(db, table) }
    status.value = "✓ TABLE ${table.optString("label")} is free"
    // Loaded only after the free has returned, so the list is read after the change.
    tables.value = withContext(Dispatchers.IO) { HandheldTables.load(db) }
}

// Reloads the live check for the table and reports it opened.
suspend fun openCheck(
    v2Scene: MutableState<String>, connection: LocalServerApi.Connection,
    tables: MutableState<java.util.ArrayList<JSONObject>>, table: JSONObject,
    notice: MutableState<String>,
) {
    liveChecksV2DialogReload(
        v2Scene, connection, tables, table.getString("id"),
    )
    notice.value = "Check #${table.optString("order_no")} opened."
}

// Moves the guests to the destination table and reports it.
suspend fun reportMove(state: MapState, from: JSONObject, to: JSONObject,
    ordered: List<JSONObject>, db: TordetixDb,
) {
    withContext(Dispatchers.IO) {
        tableMapPanelMoveGuests(ordered, db, to)
    }
    // Posted only once the move has returned without throwing.
    state.notice = "${from.optString("label")} went to table ${to.optString("label")}"
}
