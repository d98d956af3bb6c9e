package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Fetch the employee list from the server; on failure the list is cleared.
internal suspend fun loadEmployees(
    db: TordetixDb,
    message: MutableState<String?>,
    data: MutableState<JSONObject?>
) {
    // Failure sets null rather than an empty list, and reports through message.
    try { data.value = Staff.employees(db) }
    catch (e: Exception) { message.value = "Server not reachable: ${e.message}"; data.value = null }
}
