/*
 * Dispatches a table-map tap by classId. The seat and new-check paths clear panel state and pass a
 * TableOpenAction's suspending run to tableMapPanelRun under a label. Opening an existing check
 * skips that and passes the row's check_id straight to tableMapPanelOpen.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// classId picks the action: 0 seats the table, 1 opens an existing check, anything else starts a new check
class TableMapAction(
    private val classId: Int,
    private val state: MapState,
    private val onOpen: (JSONObject) -> Unit,
    private val db: TordetixDb,
    private val obj: JSONObject,
    private val scope: CoroutineScope,
    private val now: MutableLongState,
    private val hostAt: MutableLongState
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                state.chooseFor = null; state.guestsFor = null
                // Mode 0 makes run call FullService.openTable with this table's id.
                val guest = TableOpenAction(0, onOpen, db, obj)
                tableMapPanelRun(now, hostAt, state, db, "Seat", guest::run, scope)
            }
            1 -> {
                state.chooseFor = null
                tableMapPanelOpen(now, hostAt, state, db, obj.optString("check_id"), onOpen, scope)
            }
            else -> {
                // Mode 1 makes run build the check through NewCheckBlock instead of opening the
                // table.
                val continuation = TableOpenAction(1, onOpen, db, obj)
                var action = guestsChange
                // Only actionsFor is cleared here; chooseFor and guestsFor keep their values.
                state.actionsFor = null
                tableMapPanelRun(now, hostAt, state, db, "New check", continuation::run, scope)
            }
        }
    }
}
