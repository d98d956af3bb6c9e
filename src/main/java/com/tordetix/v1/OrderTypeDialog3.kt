/*
 * Builds the order type dialog body: it reads the cashier from the active shift, wraps the pick
 * and cancel handlers in remembered lambdas and passes them to OrderTypeGrid. A chosen type goes
 * through orderTypeDialogPick along with the shared form states and the onStart callback.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Body of the order type dialog: shows the order type grid for the current cashier. */
class OrderTypeDialog3(
    private val db: TordetixDb,
    private val edit: Boolean,
    private val type: MutableState<String>,
    private val tablesOn: Boolean,
    private val phone: MutableState<String>,
    private val onStart: (String) -> Unit,
    private val name: MutableState<String>,
    private val time: MutableState<String>,
    private val address: MutableState<String>,
    private val instructions: MutableState<String>,
    private val onRecall: () -> Unit,
    private val onCancel: () -> Unit,
    private val askTable: MutableState<Boolean>,
    private val active: MutableState<String>,
    private val lookMsg: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // When activeShift returns null, the grid receives an empty string as the cashier.
        val cashier = db.activeShift()?.employee ?: ""
        // The lambda is rebuilt only when one of the listed keys changes. Otherwise OrderTypeGrid
        // gets the same instance on every recomposition.
        val pick = remember(
            type, tablesOn, phone, onStart,
            name, time, address, instructions,
        ) {
            { t: String ->
                orderTypeDialogPick(
                    type, askTable, phone, active, lookMsg,
                    name, time, address, instructions,
                    t, onStart, tablesOn,
                )
            }
        }
        // Keyed on onCancel, so a new callback replaces the wrapper and an unchanged one keeps it
        // stable.
        val cancel = remember(onCancel) { { onCancel() } }
        TordetixDb.onShiftChanged
        val rec = onRecall
        OrderTypeGrid(db, edit, cashier, pick, rec, cancel)
    }
}
