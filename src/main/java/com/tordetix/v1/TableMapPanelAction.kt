package com.tordetix.v1

import androidx.compose.runtime.MutableLongState

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

// Click handler of the Separate / Unseat actions: closes the actions
// menu and runs the step.
fun TableMapPanelAction(
    kind: Int, state: MapState, table: JSONObject,
    db: TordetixDb, sessionId: String,
    scope: CoroutineScope,
    busyA: MutableLongState, busyB: MutableLongState,
): () -> Unit = {
    val label = if (kind == 0) "Separate" else "Unseat"
    val fn: suspend () -> Unit = { FreeTableNotice(kind, state, db, sessionId, table)() }
    state.actionsFor = null
    tableMapPanelRun(busyA, busyB, state, db, label, fn, scope)
}
