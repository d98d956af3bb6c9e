package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Saves the whole permission-level matrix at once — POST
 * /api/v2/employees/roles, authorized by the owner PIN. Returns the server's
 * response.
 */
suspend fun saveLevels(
    db: TordetixDb,
    ownerPin: String,
    levels: JSONObject,
): JSONObject = withContext(Dispatchers.IO) {
    // Exceptions from the call reach the caller. The matrix replaces the stored levels as one
    // whole.
    val body = JSONObject()
        .put("authorized_pin", ownerPin)
        .put("role_permissions", levels)
        .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
    Loyalty.call(conn(db), "/api/v2/employees/roles", body)
}
