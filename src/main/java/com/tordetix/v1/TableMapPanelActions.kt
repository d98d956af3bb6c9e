/*
 * Builds click handlers for the table map panel. The seat-pick handler clears the pending pick
 * and, inside tableMapPanelRun, opens the table for the chosen employee, records any pending
 * HostStand seating, then either starts an order and calls onOpen or shows a notice. The
 * tip-adjust handler sets state to true and clears state1, then launches tipAdjustDialogSubmit in
 * scope.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal fun seatPickAction(
    state: MapState,
    pair: Pair<*, *>,
    myId: Long?,
    onOpen: (JSONObject?) -> Unit,
    table: JSONObject,
    db: TordetixDb,
    count: Int,
    scope: CoroutineScope,
    state1: MutableLongState,
    state2: MutableLongState
): () -> Unit {
    return {
        state.seatPick = null
        tableMapPanelRun(state1, state2, state, db, "Seat", {
        val employeeId = (pair.first as Number).toLong()
        // When the picked employee matches myId, the table opens with a null server; anyone else
        // is passed as the server pair.
        val mine = myId != null && employeeId == myId
        val opened = withContext(Dispatchers.IO) { FullService.openTable(db, table.optString("id"), count, server = if (mine) null else pair) }
        val seating = HostStand.seating
        if (seating != null) {
            // The pending seating is cleared before it is recorded, and runCatching swallows any
            // failure from HostStand.seated.
            HostStand.seating = null
            withContext(Dispatchers.IO) { runCatching { HostStand.seated(db, table.optString("label"), seating) } }
        }
        if (mine) {
            FullService.newOrder()
            onOpen(opened)
        } else {
            state.notice = "Table ${table.optString("label")} seated for ${pair.second}"
        }
    }, scope)
    }
}

internal fun tipAdjustAction(
    count: Int,
    state: MutableState<Boolean>,
    state1: MutableState<String>,
    state2: MutableState<*>,
    state3: MutableState<*>,
    db: TordetixDb,
    function: (JSONObject?) -> Unit,
    scope: CoroutineScope,
    table: JSONObject?,
    object1: JSONObject?
): () -> Unit {
    return action@{
        // With a null table the handler does nothing.
        val target = table ?: return@action
        state.value = true
        state1.value = ""
        scope.launch {
            tipAdjustDialogSubmit(db, target, object1, count, function, state2, state1, state3, state)
        }
    }
}
