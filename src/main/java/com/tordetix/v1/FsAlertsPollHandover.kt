/*
 * Fetches the bank handovers endpoint from the local server with the stored LAN host and key,
 * raising an error if either is blank.
 */
package com.tordetix.v1

import kotlin.text.isBlank

suspend fun fsAlertsPollHandover(db: TordetixDb): Any? {
    val host = db.getTrimmedSetting("lan_host", "")
    val key = db.getTrimmedSetting("lan_key", "")
    if (host.isBlank() || key.isBlank()) {
        error("Set the server IP and key under LAN / KDS")
    }
    return LocalServerApi.call(LocalServerApi.Connection(host, key), "/api/v2/banks/handovers")
}
