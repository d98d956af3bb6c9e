/*
 * Changes visibility flags on a shared PosPanels object when invoked as a no-argument callback,
 * and classId, set at construction, picks which flags change.
 */
package com.tordetix.v1

class PosPanelsAction(private val panels: PosPanels, private val classId: Int) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> panels.showLanSetup = false
            1 -> panels.showSharedPicker = true
            2 -> panels.showLoyalty = false
            3 -> panels.showLoyalty = false
            4 -> panels.askLanSetup = false
            // Some cases change two flags in one call. Case 5 closes the LAN setup prompt and
            // opens the setup panel, while 15 and 16 close the server menu before opening the next
            // panel.
            5 -> { panels.askLanSetup = false; panels.showLanSetup = true }
            6 -> panels.showMasterMenu = false
            7 -> panels.showSharedPilot = false
            8 -> panels.showLiveChecks = false
            9 -> panels.showSharedOrders = false
            10 -> panels.askLanSetup = true
            11 -> panels.showMasterMenu = true
            // Only case 12 flips the flag instead of setting it, so invoking it twice restores the
            // starting value.
            12 -> panels.showSideBySideSimulator = !panels.showSideBySideSimulator
            13 -> panels.serverMenu = true
            14 -> panels.serverMenu = false
            15 -> { panels.serverMenu = false; panels.askLanSetup = true }
            16 -> { panels.serverMenu = false; panels.showMasterMenu = true }
            17 -> panels.showLoyalty = true
            18 -> panels.showLoyalty = true
            19 -> panels.showSideBySideSimulator = false
            else -> panels.showSideBySideSimulator = false
        }
    }

}
