/*
 * A zero-argument callback that either unseats a table or updates loyalty members, chosen by kind.
 * It shares the selection, seat, busy and loading states with the screen.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class TableSeatCallback(
    private val selected: MutableState<Any?>,
    private val obj: JSONObject,
    private val db: TordetixDb,
    private val seat: MutableState<Any?>,
    private val busy: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val loading: MutableState<Any?>,
    private val kind: Int
) : () -> Any? {
    /**
     * Fixes kind at 1, so objects built this way always take the loyalty update path.
     */
    constructor(scope: CoroutineScope, db: TordetixDb, obj: JSONObject, selected: MutableState<Any?>, seat: MutableState<Any?>, busy: MutableState<Any?>, loading: MutableState<Any?>) : this(selected, obj, db, seat, busy, scope, loading, 1)

    // kind 0 unseats the table, anything else launches the loyalty member update
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                selected.value = null
                AppInfo.`HandheldTables$go`(scope, loading, seat, "Unseat") {
                    tableMapPanelUnseat(seat, busy, db, obj)
                }
                return Unit
            }
            else -> {
                // Launched directly in scope without HandheldTables$go, and the selection is
                // passed through rather than cleared here.
                scope.launch {
                    loyaltyMembersUpdate(db, obj, selected, seat, busy, loading)
                }
                return Unit
            }
        }
    }
}
