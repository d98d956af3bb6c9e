/*
 * Turns a numeric action id into a click handler. Invoking it picks one branch by classId, updates
 * the two Compose states where that branch needs it, and launches the matching suspend job in the
 * given scope. Each job gets the database and one or both states for its own reporting. Both
 * states are untyped, so each branch decides what they hold.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LookSyncAction(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>
) : () -> Unit {

    override fun invoke() {
        val s = "Printing…"
        when (classId) {
            0 -> {
                state1.value = false
                scope.launch {
                    sendAllAndReport(db, state)
                }
            }

            1 -> {
                // Runs only when state1 currently holds an OpenOrder; any other value, or null,
                // makes this branch do nothing.
                val value = state1.value as? OpenOrder
                if (value != null) {
                    state.value = "Printing #${value.orderNo}…"
                    scope.launch {
                        recallOrderPrint(db, value, state)
                    }
                }
            }

            2 -> {
                scope.launch {
                    notifyPosScreen(db, state1)
                }
                // Set right after the launch call returns, without waiting for the launched job to
                // finish.
                state.value = "manager"
            }

            3 -> {
                scope.launch {
                    drawerSettingsAction(db, state1, state)
                }
            }

            4 -> {
                state1.value = "MAIN"
                scope.launch {
                    endOfDayAction(db, state)
                }
            }

            5 -> {
                scope.launch {
                    shiftReportAction(db, state1, state)
                }
            }

            6 -> {
                state1.value = "Printing…"
                scope.launch {
                    outsReprintAction(db, state, state1)
                }
            }

            else -> {
                // First printer configured for the receipt role, if any
                val config = db.printers().firstOrNull {
                    it.role.equals("Receipt", ignoreCase = true)
                }
                // With no receipt printer, the message is shown and no print job is launched;
                // otherwise state1 shows the printing text.
                val s1 = if (config == null) "No receipt printer on this station" else s
                state1.value = s1
                if (config != null) {
                    scope.launch {
                        printTipsSlip(config, state, state1)
                    }
                }
            }
        }
    }
}
