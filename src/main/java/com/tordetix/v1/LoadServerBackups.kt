package com.tordetix.v1

import kotlin.text.isBlank
import org.json.JSONObject

/** Load the backup list from the LAN server, or fail if its host or key
 *  isn't set. */
suspend fun loadServerBackups(db: TordetixDb): JSONObject {
    val host = db.setting("lan_host", "").trim()
    val key = db.setting("lan_key", "").trim()
    // Values are trimmed first, so whitespace-only host or key counts as unset and fails before
    // any request.
    if (host.isBlank() || key.isBlank()) {
        throw IllegalStateException("Set the server IP and key under LAN / KDS")
    }
    return LocalServerApi.call(LocalServerApi.Connection(host, key), "/api/v2/backups")
}
