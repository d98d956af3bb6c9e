/*
 * Updates one MapState from a single-argument callback picked by classId. It opens a tab through
 * the guard, sets the notice, or sets the tab name.
 */
package com.tordetix.v1

import org.json.JSONObject

// Single-argument lambdas updating the table map state, selected by classId.
class TablesLambda17(
    val state: MapState,
    val classId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit = when (classId) {
        0 -> {
            val tab = p1 as JSONObject
            TableMapPanelGuard(state, tab, TablesLambda84(state, tab, 0))
        }
        1 -> {
            state.notice = p1 as String
        }
        2 -> {
            // Closes the split view and shows its message in one step.
            val message = p1 as String
            state.splitFor = null
            state.notice = message
        }
        else -> {
            // Caps the name at 30 characters, so a 40-character entry keeps its first 30.
            state.tabName = (p1 as String).take(30)
        }
    }
}
