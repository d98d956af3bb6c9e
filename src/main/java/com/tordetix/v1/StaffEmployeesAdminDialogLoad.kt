package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONArray
import org.json.JSONObject

// Loads private pay data keyed by employee id; on failure shows the error and clears the map.
suspend fun StaffEmployeesAdminDialogLoad(
    db: TordetixDb,
    payPinState: MutableState<String?>,
    messageState: MutableState<String?>,
    payState: MutableState<Map<Long, JSONObject>>
) {
    // Without a PIN, both payState and the message are left unchanged.
    val pin = payPinState.value ?: return
    payState.value = try {
        val arr: JSONArray = Staff.privateList(db, pin)
        (0 until arr.length())
            .map { arr.getJSONObject(it) }
            .associateBy { it.optLong("id") }
    } catch (e: Exception) {
        messageState.value = Staff.cleanError(e, "Pay not loaded")
        emptyMap()
    }
}
