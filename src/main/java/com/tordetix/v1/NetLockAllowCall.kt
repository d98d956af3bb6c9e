/*
 * Posts the PIN and mode to the allow endpoint and applies a successful reply, returning an empty
 * string on success or an error message otherwise.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun NetLockAllowCall(db: TordetixDb, p: String, mode: String): String {
    val r = NetLock.call(db, "/api/netlock/allow", JSONObject().put("pin", p).put("mode", mode))
        ?: return "No connection to the cloud"
    val (code, b) = r
    return if (code == 200 && b.optBoolean("ok")) { NetLock.read(b); "" }
    else b.optString("error", "Not allowed (HTTP $code)").ifBlank { "Not allowed" }
}
