package com.tordetix.v1

import org.json.JSONObject

// Sends the location report to /where, or asks /status when there is none; 401 clears the lock.
suspend fun NetLockStatusRefresh(db: TordetixDb, where: JSONObject?) {
    val r = if (where != null) NetLock.call(db, "/api/netlock/where", where) else NetLock.call(db, "/api/netlock/status", null)
    // With no result, or a code other than 200 or 401, the lock state stays as it was.
    val (code, b) = r ?: return
    if (code == 200) NetLock.read(b)
    else if (code == 401) { NetLock.blocked = false; NetLock.geo = false }
}
