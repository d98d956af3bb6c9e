package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Save the employee on the server; on success close the editor and refresh, on failure show the error.
internal suspend fun saveEmployee(
    db: TordetixDb,
    pin: String,
    emp: JSONObject,
    message: MutableState<String?>,
    askOwner: MutableState<Boolean>,
    editing: MutableState<JSONObject?>,
    refresh: MutableIntState,
    ownerError: MutableState<String?>
) {
    try {
        val res = Staff.save(db, pin, emp)
        // A reply without an "employee" object throws here and is reported as not saved; a missing
        // name gives an empty string.
        val name = res.getJSONObject("employee").optString("name")
        message.value = "✓ Saved $name"
        // Reached only on success, so a failure keeps the editor open.
        askOwner.value = false; editing.value = null; refresh.intValue++
    } catch (e: Exception) { ownerError.value = Staff.cleanError(e, "Not saved") }
}
