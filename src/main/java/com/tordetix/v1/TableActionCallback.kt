/*
 * A zero-argument callback that picks one table action by kind and runs it against shared Compose
 * state. Kinds 0 to 2 clear the selection, then pass a labelled block to HandheldTables$go with
 * the loading and error states. Kind 3 and above hand the selection to the meal plan sell helper
 * and differ only in payment type.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class TableActionCallback(
    private val selected: MutableState<Any?>,
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val loading: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val obj: JSONObject,
    private val onDone: (Any?) -> Any?,
    private val kind: Int
) : () -> Any? {

    // kind 0 and 1 open a check, 2 seats the table, 3 sells for cash, anything else sells by card
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                selected.value = null
                // If checks is missing or empty, or its first entry is not an object, nothing is
                // launched, but the selection has already been cleared.
                obj.optJSONArray("checks")?.optJSONObject(0)?.let { check ->
                    AppInfo.`HandheldTables$go`(scope, loading, error, "Open") {
                        tableMapPanelOpen(onDone, db, check.optString("check_id"))
                    }
                }
                return Unit
            }
            1 -> {
                selected.value = null
                AppInfo.`HandheldTables$go`(scope, loading, error, "Open") {
                    // Here check_id is read directly from obj rather than from a checks array.
                    tableMapPanelOpen(onDone, db, obj.optString("check_id"))
                }
                return Unit
            }
            2 -> {
                selected.value = null
                AppInfo.`HandheldTables$go`(scope, loading, error, "Seat") {
                    tableSeat(onDone, db, obj, 1, true)
                }
                return Unit
            }
            3 -> {
                Offers.`_access$MealPlanSellDialog$go`(selected, loading, error, db, "CASH", onDone, scope, obj)
                return Unit
            }
            else -> {
                Offers.`_access$MealPlanSellDialog$go`(selected, loading, error, db, "CARD", onDone, scope, obj)
                return Unit
            }
        }
    }
}
