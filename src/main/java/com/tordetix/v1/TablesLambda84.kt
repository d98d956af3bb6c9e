/*
 * Applies one of the table map's check actions to a shared MapState, choosing the action by the
 * flags value given at construction. Most branches first close the actions menu and then start a
 * pick mode such as TOTABLE, MOVE, MERGE or COMBINE with the check as its source, or open server
 * change or split for it.
 */
package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

internal class TablesLambda84(
    private val state: MapState,
    @JvmField val check: JSONObject,
    private val flags: Int
) : () -> Unit {
    override fun invoke() {
        when (flags) {
            0 -> {
                state.showTabs = false
                state.pick = "TOTABLE"
                // A tab check is wrapped as a pick source with a TAB label and a one-element
                // checks array, while branch 1 uses the check itself.
                state.pickFrom = JSONObject().put("label", "TAB ${check.optString("tab_name")}")
                    .put("checks", JSONArray().put(check))
            }

            1 -> {
                state.actionsFor = null
                state.pick = "TOTABLE"
                state.pickFrom = check
            }

            2 -> {
                state.actionsFor = null
                state.changeServerFor = check
            }

            3 -> {
                state.actionsFor = null
                state.guestsFor = null
                state.chooseFor = null
                state.notice = ""
                // Every open chooser and the notice are cleared before the check is published to
                // the shared guestsChange holder.
                guestsChange.value = check
            }

            4 -> {
                state.actionsFor = null
                state.pick = "MOVE"
                state.pickFrom = check
            }

            5 -> {
                state.actionsFor = null
                state.pick = "MERGE"
                state.pickFrom = check
            }

            6 -> {
                state.actionsFor = null
                state.pick = "COMBINE"
                state.pickFrom = check
            }

            7 -> {
                state.actionsFor = null
                state.splitFor = check.optString("check_id")
            }

            8 -> {
                state.actionsFor = check
            }

            else -> {
                state.chooseFor = check
            }
        }
    }
}
