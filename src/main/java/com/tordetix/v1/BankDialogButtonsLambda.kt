/*
 * Routes one button press by classId: 0 wraps a tip-checked bank-out in bankDialogGo, and any
 * other value launches the seat-pick dialog in scope. The Any? fields are cast per branch, so each
 * call site must pass the types its branch casts to.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// One button callback shared by two call sites: classId 0 is the bank-out
// button, any other value the seat-pick dialog.
internal class BankDialogButtonsLambda(
    private val classId: Int,
    private val busyState: MutableState<Boolean>,
    private val db: TordetixDb,
    private val resultState: MutableState<Boolean>,
    private val payload: Any?,
    private val cents: Int,
    private val reportState: Any?,
    private val scope: CoroutineScope,
    private val action: Any?,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> bankDialogGo(scope, action as MutableState<String>, payload as MutableState<String?>, "Bank out") {
                // In this branch busyState serves as the warned-once flag and resultState as the
                // force flag.
                bankOutWithTipCheck(busyState, db, resultState, payload as MutableState<String?>, cents, reportState as MutableState<JSONObject?>)
            }
            else -> {
                // Setting the flag before launching drops repeat presses until something clears
                // it.
                if (!busyState.value) {
                    busyState.value = true
                    scope.launch {
                        fsSeatPickDialogLaunch(db, payload as JSONObject, reportState as JSONObject, cents, action as (Any?) -> Unit, resultState, busyState)
                    }
                }
            }
        }
    }
}
