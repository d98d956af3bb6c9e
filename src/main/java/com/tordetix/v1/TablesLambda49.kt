/*
 * Starts a print in the stored coroutine scope when invoked, for the seat course bar (id 0) or the
 * bank dialog (any other id). Both secondary constructors put scope, database, JSON and state in
 * the same slots. Only their parameter order differs, and that order picks the id.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Launches a print job for the seat course bar or the bank dialog; [classId] selects which. */
internal class TablesLambda49(private val slot0: Any?, private val slot1: Any?, private val slot2: Any?, private val slot3: Any?, private val classId: Int) :
        () -> Unit {
    constructor(
            scope: CoroutineScope,
            state: MutableState<String?>,
            json: JSONObject,
            service: TordetixDb
    ) : this(scope as Any, service as Any, json as Any, state as Any, 1)

    constructor(
            scope: CoroutineScope,
            service: TordetixDb,
            json: JSONObject,
            state: MutableState<String?>
    ) : this(scope as Any, service as Any, json as Any, state as Any, 0)

    override fun invoke() {
        when (classId) {
            0 ->
                    (slot0 as CoroutineScope).launch {
                        seatCourseBarPrint(
                                slot1 as TordetixDb,
                                slot2 as JSONObject,
                                slot3 as MutableState<String?>
                        )
                    }
            else -> {
                val state = slot3 as MutableState<String?>
                // Written before launching, so the progress text appears at once; the same state
                // is then handed to bankDialogPrint, while the seat bar path writes nothing here.
                state.value = "Printing\u2026"
                (slot0 as CoroutineScope).launch {
                    // Argument order is JSON first, then the database, the reverse of
                    // seatCourseBarPrint.
                    bankDialogPrint(
                            slot2 as JSONObject,
                            slot1 as TordetixDb,
                            state
                    )
                }
            }
        }
    }
}
