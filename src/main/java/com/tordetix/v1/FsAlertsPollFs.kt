/*
 * Reads the stored LAN host and key, raises an error if either is blank, and otherwise fetches the
 * fs alerts endpoint.
 */
package com.tordetix.v1

import kotlin.text.isBlank

suspend fun fsAlertsPollFs(db: TordetixDb): Any? {
    val host = db.getTrimmedSetting("lan_host", "")
    val key = db.getTrimmedSetting("lan_key", "")
    if (host.isBlank() || key.isBlank()) {
        error("Set the server IP and key under LAN / KDS")
    }
    return LocalServerApi.call(LocalServerApi.Connection(host, key), "/api/v2/fs/alerts")
}
