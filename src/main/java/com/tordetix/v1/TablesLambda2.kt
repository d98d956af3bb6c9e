/*
 * Handles a bank dialog dismiss. Both branches do nothing while isCashShown reports the cash step.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Dismiss actions of the bank dialog; ignored while the cash step is shown.
class TablesLambda2(
    val reopen: Function0<Unit>,
    val cashShown: MutableState<Boolean>,
    val settledActions: MutableState<JSONObject?>,
    val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                // Reopens only when no settled actions exist.
                if (!isCashShown(cashShown) && settledActions.value == null) reopen()
            }
            else -> {
                if (isCashShown(cashShown)) return
                // checkoutShown is cleared either way. The first value of FullService.who() is
                // marked out only when settled actions exist, and that happens before reopen.
                FullService.checkoutShown = false
                if (settledActions.value != null) EndShift.markOut(FullService.who().first as String)
                reopen()
            }
        }
    }
}
