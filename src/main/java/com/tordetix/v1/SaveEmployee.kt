package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Saves an employee to the account — POST /api/v2/employees, authorized by
 * the owner PIN. Returns the server's response.
 */
suspend fun save(
    db: TordetixDb,
    ownerPin: String,
    employee: JSONObject,
): JSONObject = withContext(Dispatchers.IO) {
    // Exceptions from the call reach the caller. A blank station_name falls back to "Station 1".
    val body = JSONObject()
        .put("authorized_pin", ownerPin)
        .put("employee", employee)
        .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
    Loyalty.call(conn(db), "/api/v2/employees", body)
}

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

/** The employee save as the staff screens call it; see [save]. */
suspend fun Staff.save(db: TordetixDb, ownerPin: String, employee: JSONObject): JSONObject =
    com.tordetix.v1.save(db, ownerPin, employee)
