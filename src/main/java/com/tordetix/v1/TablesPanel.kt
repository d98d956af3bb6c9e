package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The floor map panel's loading and its one way of running a table action.

/** The check whose guest count is being changed on the map; null while none. */
val guestsChange = mutableStateOf<JSONObject?>(null)

/** Loads the floor into [st] and sets [now] to the server's clock (seconds, as seated_at), or
 *  this device's when the floor has none; throws when the server refuses. */
suspend fun tableMapPanelLoad(st: MapState, now: MutableLongState, db: TordetixDb, @Suppress("UNUSED_PARAMETER") hostAt: MutableLongState) {
    val fl = withContext(Dispatchers.IO) { FullService.floor(db) }
    now.longValue = fl.optLong("now", System.currentTimeMillis() / 1000)
    st.floor = fl
    st.message = ""
}

/** The map reload after a table action: the same as [tableMapPanelLoad]. */
internal suspend fun loadTableMap(st: MapState, now: MutableLongState, db: TordetixDb, hostAt: MutableLongState) =
    tableMapPanelLoad(st, now, db, hostAt)

/** Runs the table action [block] (labelled [label] in a failure notice) in [scope] with the map
 *  busy, then reloads the map. */
fun tableMapPanelRun(
    now: MutableLongState, hostAt: MutableLongState, st: MapState, db: TordetixDb,
    label: String, block: suspend () -> Unit, scope: CoroutineScope,
) {
    st.busy = true
    st.notice = ""
    scope.launch { runTableMap(block, st, label, now, db, hostAt) }
}

/** A further check on the seated table [table] (the map's "New check"); the check opened. */
fun NewCheckBlock(db: TordetixDb, table: JSONObject): JSONObject =
    FullService.openTable(db, table.optString("id"), 1, another = true)
