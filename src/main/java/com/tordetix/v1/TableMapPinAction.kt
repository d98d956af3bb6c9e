package com.tordetix.v1

import org.json.JSONObject

internal class TableMapPinAction(
    private val classId: Int,
    private val state: MapState,
    private val sessionId: String,
    private val t: JSONObject,
) : () -> Unit {
    override fun invoke() {
        when {
            classId == 0 -> {
                // Hand over from the take prompt to PIN entry.
                val takeThen = state.takeThen
                state.takeFor = null
                state.pinWho = sessionId
                state.pinThen = TrainingPinAction(t, sessionId, takeThen, 1)
            }
            else -> {
                // Only tables that are neither free nor dirty go through the guard.
                if (sessionId != "FREE" && !isDirty(sessionId)) {
                    // The guard gets its own follow-up action built from this same state and
                    // table.
                    TableMapPanelGuard(state, t, TablesLambda84(state, t, 8))
                }
            }
        }
    }
}
