package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal object CloudTakeover {
    class Pending(
        val checkId: String, val orderNo: String, val lineIds: List<Long>,
        val unsentIds: ArrayList<Long>, val pays: Int, val revision: Int,
    )

    // Re-reads the LAN server's open checks and stores them, stamped with the
    // fetch time, under cloud_open_checks. A failed read comes back as a
    // failed Result.
    suspend fun refresh(db: TordetixDb): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val host = db.setting("lan_host", "").trim()
            val key = db.setting("lan_key", "").trim()
            // check throws inside runCatching, so a missing host or key returns a failed Result
            // carrying this message.
            check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
            val checks = Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/checks?full=1").getJSONArray("checks")
            // This overwrites the previous snapshot with {"at": millis, "checks": [...]}.
            db.setSetting("cloud_open_checks", JSONObject().put("at", System.currentTimeMillis()).put("checks", checks).toString())
        }
    }
}
