package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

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
