/*
 * Runs one fixed no-argument action per integer id, each a single assignment to shared screen
 * fields such as FullService, HostStand or ToGoPanel, and returns Unit; any id outside 0 to 23
 * returns a new string state instead.
 */
package com.tordetix.v1

import androidx.compose.runtime.mutableStateOf

/** No-argument UI actions of the tables screens; [classId] selects the action. */
internal class TablesLambda4(private val classId: Int) : () -> Any {
    override fun invoke(): Any {
        when (classId) {
            0 -> FullService.showBank = false
            1 -> SoldOut.tapped = null
            2 -> SoldOut.offer = null
            3 -> Suggest.hidden = true
            4 -> HostStand.open = true
            5 -> HostStand.open = false
            6 -> guestsChange.value = null
            7 -> FullService.showCards = true
            8 -> FullService.showTips = true
            9 -> FullService.showBank = true
            10 -> ToGoPanel.open = true
            11 -> ClosedTables.open = true
            12 -> FullService.splitLine = null
            13 -> FullService.showTips = false
            14 -> guestsChange
            15 -> FullService.showCards = false
            16 -> FullService.showBank = true
            17 -> FullService.tipAsk = null
            18 -> HostStand.seating = null
            19 -> ToGoPanel.open = false
            20 -> { ToGoPanel.open = true; ToGoPanel.toast = "" }
            21 -> ToGoPanel.open = false
            22 -> ToGoPanel.open = false
            // Calls PreviewMenu.done only when Training.real is non-null; otherwise this id does
            // nothing.
            23 -> Training.real?.let { PreviewMenu.done(it, "preview done") }
            // Initial value for a remembered text state.
            else -> return mutableStateOf("")
        }
        // Reached by ids 0 to 23, so only unlisted ids produce a state object.
        return Unit
    }
}
