/*
 * A zero-argument action that sends `body` to one of three destinations, chosen by `kind`. When
 * `kind` is 0, it logs `body` as a suggestion to the LAN server whose host and key are read from
 * settings, and discards the result. When `kind` is 1, it posts `body` as the state of this
 * station to the customer display connection. Any other `kind` wraps `body` in a hub "publish"
 * message and passes it to `StoreHub.display`.
 */
package com.tordetix.v1

import org.json.JSONObject

/** Sends a suggestion log entry or the customer display state; [kind] selects which. */
class SuggestAction(
    val db: TordetixDb,
    val body: JSONObject,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Best effort: any failure is ignored.
                runCatching {
                    val host = db.setting("lan_host", "").trim()
                    val key = db.setting("lan_key", "").trim()
                    // Both settings are trimmed first, so whitespace-only values count as missing.
                    // Throwing here is caught by `runCatching`, so the request is skipped without
                    // any error reaching the caller.
                    if (host.isBlank() || key.isBlank()) {
                        throw IllegalStateException("Set the server IP and key under LAN / KDS")
                    }
                    Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/suggest/log", body)
                }
                // The server reply, or any failure held in the discarded `Result`, is never passed
                // back.
                return Unit
            }
            1 -> {
                val connection = CustomerDisplayLink.conn(db)
                // The default covers a missing setting, and the `isBlank` check below covers one
                // stored empty or as spaces. Both fall back to "Station 1".
                val station = db.setting("station_name", "Station 1")
                return Loyalty.call(
                    connection, "/api/v2/display/state",
                    JSONObject().put("station", if (station.isBlank()) "Station 1" else station).put("state", body),
                )
            }
            else -> {
                // Same station fallback as kind 1. The blank check here is written as a negation.
                val station = db.setting("station_name", "Station 1")
                val message = CustomerDisplayLink.hub("publish", if (!station.isBlank()) station else "Station 1")
                    .put("state", body)
                return StoreHub.display(db, message)
            }
        }
    }
}
