/*
 * Provides a no-argument action that starts reopenTableDialogSend from one of two dialog steps.
 * Mode 0 closes the dialog and sends with the stored table name and id. Mode 1 sends only once a
 * table has been picked, and otherwise sets its last stored state to true. Both modes pass the
 * same done callback, scope, database and check.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Built by one of two constructors; classId selects the matching behaviour.
// The second constructor stores its arguments in the same fields in another order.
class ReopenTableDialogSendAction : Function0<Unit> {
    private val classId: Int
    private val dialogState: MutableState<Any?>
    private val scope: CoroutineScope
    private val reasonState: MutableState<Any?>
    private val freeState: MutableState<Any?>
    private val done: Function1<String, Unit>
    private val tableName: String?
    private val tableId: String?
    private val db: TordetixDb
    private val check: JSONObject
    private val errorState: MutableState<Any?>
    private val busyState: MutableState<Any?>

    constructor(
        dialogState: MutableState<Any?>,
        scope: CoroutineScope,
        reasonState: MutableState<Any?>,
        freeState: MutableState<Any?>,
        done: Function1<String, Unit>,
        tableName: String?,
        tableId: String?,
        db: TordetixDb,
        check: JSONObject,
        errorState: MutableState<Any?>,
        busyState: MutableState<Any?>
    ) {
        classId = 0
        this.dialogState = dialogState
        this.scope = scope
        this.reasonState = reasonState
        this.freeState = freeState
        this.done = done
        this.tableName = tableName
        this.tableId = tableId
        this.db = db
        this.check = check
        this.errorState = errorState
        this.busyState = busyState
    }

    constructor(
        pickedTable: String?,
        scope: CoroutineScope,
        reasonState: MutableState<Any?>,
        freeState: MutableState<Any?>,
        done: Function1<String, Unit>,
        name: String?,
        db: TordetixDb,
        check: JSONObject,
        errorState: MutableState<Any?>,
        busyState: MutableState<Any?>,
        pickerState: MutableState<Any?>
    ) {
        classId = 1
        this.tableName = pickedTable
        this.scope = scope
        // Each state moves one field along: reasonState lands in dialogState, freeState in
        // reasonState, errorState in freeState, busyState in errorState and pickerState in
        // busyState.
        this.dialogState = reasonState
        this.reasonState = freeState
        this.done = done
        this.tableId = name
        this.db = db
        this.check = check
        this.freeState = errorState
        this.errorState = busyState
        this.busyState = pickerState
    }

    override fun invoke() {
        when (classId) {
            0 -> {
                // Closes the dialog before the send starts.
                dialogState.value = false
                AppInfo.reopenTableDialogSend(reasonState, freeState, errorState, busyState, db, tableName, tableId, null, done, scope, check)
                return Unit
            }
            else -> {
                val picked = tableName
                if (picked != null) {
                    // With the shifted fields, this passes the constructor's reasonState,
                    // freeState, errorState and busyState in the same positions as mode 0, with
                    // name and the picked table as the two table arguments.
                    AppInfo.reopenTableDialogSend(dialogState, reasonState, freeState, errorState, db, tableId, picked, null, done, scope, check)
                } else {
                    // No table picked yet, so this sets the picker state, stored in busyState, to
                    // true instead of sending.
                    busyState.value = true
                }
                return Unit
            }
        }
    }
}
