/*
 * Turns edits from employee dialogs into an action, with classId choosing the branch and the
 * untyped fields cast to the type that branch needs. Branch 0 builds an updated employee
 * JSONObject and passes it to the callback. Branch 1 applies a selected value and may start a
 * reload in the given scope. Any other classId forwards every field unchanged to
 * OrderTypeDialogPick.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

// Shared callback for several dialogs; the untyped fields hold different things per classId.
internal class StaffEmployeeEditDialogLambda6(
    private val classId: Int,
    private var callback: Any,
    private var input: Any,
    private var nameState: MutableState<String?>,
    private var hasPay: Boolean,
    private var extra: Any,
    private var roleState: MutableState<String?>,
    private var annualState: Any,
    private var leftHandedState: MutableState<Boolean>,
    private var activeState: MutableState<Boolean>,
    private var pinState: MutableState<String>,
    private var payTypeState: MutableState<String>,
    private var hourlyState: MutableState<String?>
) : () -> Unit {
    /**
     * Each cast to a generic type such as a function or a SnapshotStateList is unchecked, and this
     * suppresses that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
        0 -> {
            // Re-parsing the input's text gives a separate object, so the puts and removes below
            // leave the caller's JSONObject unchanged.
            val obj = JSONObject((input as JSONObject).toString())
                .put("name", (nameState.value as String).trim())
                .put("role", roleState.value)
                .put("left_handed", leftHandedState.value as Boolean)
                .put("active", activeState.value as Boolean)
                .put("extra_perms", JSONArray((extra as SnapshotStateList<String>).toList()))
            // A blank PIN removes any existing pin key instead of saving a blank value.
            if ((pinState.value as String).isNotBlank()) obj.put("pin", pinState.value as String) else obj.remove("pin")
            // All three pay keys are cleared first, so when hasPay is false the result has no pay
            // fields at all.
            for (noPayKey in listOf("pay_type", "hourly_rate_cents", "annual_salary_cents")) obj.remove(noPayKey)
            if (hasPay) {
                // Money text becomes whole cents, and text that does not parse counts as zero:
                // "12.50" gives 1250.0 and rounds to 1250, while "abc" gives 0.
                obj.put("pay_type", payTypeState.value as String)
                    .put("hourly_rate_cents", Math.round(((hourlyState.value as String).toDoubleOrNull() ?: 0.0) * 100))
                    .put("annual_salary_cents", Math.round(((annualState as State<String>).value.toDoubleOrNull() ?: 0.0) * 100))
            }
            (callback as (JSONObject) -> Unit).invoke(obj)
            return
        }
        1 -> {
            // Only when the chosen value matches the current one does it launch LiveChecksRecall,
            // so choosing the same value again reloads the data.
            if (nameState.value == callback as String) {
                val db = extra as TordetixDb
                val longState = annualState as MutableLongState
                (input as CoroutineScope).launch { LiveChecksRecall(hasPay, db, nameState, roleState, longState, leftHandedState, activeState, pinState, payTypeState) }
            }
            nameState.value = callback as String
            // Each new selection clears the hourly value.
            hourlyState.value = null
            // Choosing "OPEN" or "PAID TODAY" always sets the active flag to false.
            if (nameState.value as String in listOf("OPEN", "PAID TODAY")) activeState.value = false
            return
        }
        else -> {
            OrderTypeDialogPick(nameState, roleState, leftHandedState, activeState, pinState, payTypeState, hourlyState, annualState, extra as MutableState<String>, input as String, callback as (JSONObject) -> Unit, hasPay)
            return
        }
        }
    }
}
