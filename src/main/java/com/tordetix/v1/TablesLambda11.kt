/*
 * Changes one MapState through a single () -> Unit object whose branch is fixed by classId when it
 * is built, so one class serves as many table map click handlers. Most branches close a dialog by
 * nulling its target or clearing its flag, and a few open one. Several ids act alike: 7 and 16, 8
 * and 17, 10 and 18, 12 and 19, 14 and 20, and 5 with every id above 22.
 */
package com.tordetix.v1

// Simple () -> Unit state updates on the table map, selected by classId.
class TablesLambda11(
    val state: MapState,
    val classId: Int,
) : Function0<Unit> {
    override fun invoke(): Unit {
        when (classId) {
            // Toggling assign mode also drops the shared HostStand.seating and the current pick.
            // That way a selection made before the switch does not carry into the other mode.
            0 -> {
                state.assign = !state.assign
                HostStand.seating = null
                state.pick = ""
            }
            1 -> {
                state.showSections = true
            }
            2 -> {
                state.notice = ""
            }
            3 -> {
                // The name is reset each time the new-tab dialog opens, so text typed for an
                // earlier tab is gone.
                state.newTab = true; state.tabName = ""
            }
            4 -> {
                state.guestsFor = null
            }
            5 -> {
                state.seatPick = null
            }
            6 -> {
                state.showSections = false
            }
            7 -> {
                state.changeServerFor = null
            }
            8 -> {
                state.chooseFor = null
            }
            9 -> {
                state.splitFor = null
            }
            10 -> {
                state.actionsFor = null
            }
            11 -> {
                state.showTabs = true
            }
            12 -> {
                state.takeFor = null
            }
            13 -> {
                state.pinThen = null
            }
            14 -> {
                state.newTab = false
            }
            15 -> {
                state.mine = !state.mine
            }
            16 -> {
                state.changeServerFor = null
            }
            17 -> {
                state.chooseFor = null
            }
            18 -> {
                state.actionsFor = null
            }
            19 -> {
                state.takeFor = null
            }
            20 -> {
                state.newTab = false
            }
            21 -> {
                state.assign = false
            }
            22 -> {
                // Clears the pick and its source together, so pickFrom never points at a pick that
                // no longer exists.
                state.pick = ""; state.pickFrom = null
            }
            else -> {
                state.seatPick = null
            }
        }
    }
}
