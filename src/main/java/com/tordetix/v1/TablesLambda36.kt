/*
 * Wraps a table map action either with PIN-clearing or with the table guard.
 */
package com.tordetix.v1

// () -> Unit wrappers around a table map action:
//   0: clear the pending PIN action, then run it
//   1: run it through the table guard
class TablesLambda36 private constructor(
    val state: MapState,
    val action: Function0<Unit>,
    val classId: Int,
) : Function0<Unit> {

    constructor(state: MapState, action: Function0<Unit>) : this(state, action, 0)

    constructor(action: Function0<Unit>, state: MapState) : this(state, action, 1)

    override fun invoke() {
        when (classId) {
            0 -> {
                // pinThen is cleared before the action runs, so a new pending PIN action set by
                // the action survives.
                state.pinThen = null
                action()
            }
            else -> {
                // Passes null as the tab, so the guard checks the action without a specific tab.
                TableMapPanelGuard(state, null, action)
            }
        }
    }
}
