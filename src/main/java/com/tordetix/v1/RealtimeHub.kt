/*
 * RealtimeHub answers local HTTP requests that pair devices and sync orders through a
 * SQLite-backed TordetixDb. start stores the database and launches one LocalStateServer, which
 * sends every request to route. Pairing uses a code from pairingCodes and issues a token that is
 * saved in paired_device. Every endpoint except /health and /pair needs that token in the
 * x-tordetix-token header. Order events use optimistic concurrency: the order's revision must
 * equal expectedRevision, and each eventId's result is stored so that a replayed event gets the
 * same answer.
 */
package com.tordetix.v1

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject

object RealtimeHub {
    /**
     * Stays null until start runs; pairing and touch then skip their writes, and the event and
     * order endpoints return errors.
     */
    internal var db: TordetixDb? = null
    internal var server: LocalStateServer? = null
    /**
     * Snapshot that GET /state returns as it is; route only reads it.
     */
    internal val latestState = AtomicReference("""{"status":"IDLE","lines":[],"total":0}""")
    internal val revision = AtomicLong(0)
    /**
     * Maps each pairing code to its expiry in epoch milliseconds; a code is removed after a
     * successful pairing or when it is found expired.
     */
    @JvmField
    val pairingCodes = ConcurrentHashMap<String, Long>()

    /**
     * A repeat call swaps in the new database but keeps the running server; the lock stops
     * concurrent calls from creating two servers.
     */
    fun start(database: TordetixDb) {
        synchronized(this) {
            db = database
            if (server != null) return
            server = LocalStateServer(::route).also { it.start() }
        }
    }

    /**
     * Dispatch needs an exact method and path match; /health and /pair are handled before the
     * token check, so they work without pairing.
     */
    private fun route(request: HttpRequest): HttpResponse {
        if (request.method == "GET" && request.path == "/health") {
            return ok(JSONObject().put("ok", true).put("service", "tordetix-main").put("revision", revision.get()).toString())
        }
        if (request.method == "POST" && request.path == "/pair") {
            val input = runCatching { JSONObject(request.body) }.getOrNull() ?: return bad("invalid_json")
            val code = input.optString("code")
            val expiresAt = pairingCodes[code] ?: return forbidden("invalid_pairing_code")
            // Expiry is compared with wall-clock time, and the expired code is dropped, so a later
            // attempt with it gets invalid_pairing_code.
            if (expiresAt < System.currentTimeMillis()) {
                pairingCodes.remove(code)
                return forbidden("expired_pairing_code")
            }
            // A client may resend its own deviceId; CONFLICT_REPLACE then overwrites that row,
            // which reactivates it with a fresh token.
            val deviceId = input.optString("deviceId", UUID.randomUUID().toString())
            val deviceName = input.optString("name", "Tordetix Device")
            val role = input.optString("role", "SECONDARY_POS")
            // Token is the hex SHA-256 of a random UUID plus the current nano time
            val token = MessageDigest.getInstance("SHA-256")
                .digest("${UUID.randomUUID()}${System.nanoTime()}".toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
            // When db is null the token is still returned but never stored, so later requests with
            // it end in not_paired.
            db?.let { database ->
                val values = ContentValues().apply {
                    put("id", deviceId)
                    put("name", deviceName)
                    put("role", role)
                    put("token", token)
                    put("active", 1)
                    put("last_seen", System.currentTimeMillis())
                }
                database.writableDatabase.insertWithOnConflict("paired_device", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            pairingCodes.remove(code)
            return ok(JSONObject().put("deviceId", deviceId).put("token", token).put("role", role).toString())
        }
        // Scans all paired devices, keeps active ones and compares tokens byte-wise with
        // MessageDigest.isEqual; a missing header or no match returns 403.
        val device = (request.headers["x-tordetix-token"] as String?)?.let { db?.pairedDevices()?.firstOrNull { item -> item.active && MessageDigest.isEqual(item.token.toByteArray(), it.toByteArray()) } }
            ?: return forbidden("not_paired")
        // Reading state does not refresh last_seen, unlike heartbeat, events and order reads.
        if (request.method == "GET" && request.path == "/state") return ok(latestState.get())
        if (request.method == "POST" && request.path == "/heartbeat") {
            touch(device)
            return ok("""{"ok":true}""")
        }
        if (request.method == "POST" && request.path == "/events") {
            val body = runCatching { JSONObject(request.body) }.getOrNull() ?: return bad("invalid_json")
            val eventId = body.optString("eventId")
            val orderId = body.optString("orderId")
            val action = body.optString("action", "UPSERT_ORDER")
            // The -1 default marks the field as absent, and any negative value is rejected, so the
            // first write to a new order must send 0.
            val expected = body.optLong("expectedRevision", -1)
            if (eventId.isBlank()) return bad("missing_event_id")
            if (orderId.isBlank()) return bad("missing_order_id")
            if (expected < 0) return bad("missing_expected_revision")
            val payload = body.optJSONObject("payload")?.toString() ?: return bad("missing_payload")
            touch(device)
            val database = db ?: return HttpResponse("503 Service Unavailable", """{"error":"database_unavailable"}""")
            // Locking on the database instance serializes event handling, so the processed_event
            // lookup and the revision update cannot interleave between requests.
            val synchronizedResult = synchronized(database) {
                // An event that was already processed gets its stored result again
                val stored = database.readableDatabase
                    .rawQuery("SELECT result_json FROM processed_event WHERE event_id=?", arrayOf(eventId))
                    .use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                // A replayed eventId returns its stored result, which may be a conflict, so a
                // retry gets the same 200 or 409 as the first attempt.
                stored ?: run {
                    val writable = database.writableDatabase
                    writable.beginTransaction()
                    try {
                        val order = database.syncOrder(orderId)
                        // Example: stored revision 3 and expected 3 saves revision 4 and returns
                        // it; expected 2 returns a conflict with actualRevision 3.
                        val currentRevision = order?.revision ?: 0L
                        if (currentRevision == expected) {
                            val nextRevision = currentRevision + 1
                            val values = ContentValues().apply {
                                put("order_id", orderId)
                                put("revision", nextRevision)
                                put("payload", payload)
                                put("updated_at", System.currentTimeMillis())
                                put("updated_by", device.id)
                            }
                            writable.insertWithOnConflict("sync_order", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                            val result = JSONObject().put("accepted", true).put("duplicate", false)
                                .put("eventId", eventId).put("orderId", orderId).put("revision", nextRevision).toString()
                            TordetixDb.saveProcessedEvent(writable, eventId, device.id, orderId, result)
                            TordetixDb.audit(writable, eventId, device.id, action, orderId, currentRevision, nextRevision, "accepted")
                            writable.setTransactionSuccessful()
                            result
                        } else {
                            val conflict = JSONObject().put("accepted", false).put("conflict", true)
                                .put("eventId", eventId).put("orderId", orderId)
                                .put("expectedRevision", expected).put("actualRevision", currentRevision)
                            // An order that does not exist is reported as a skeleton with empty
                            // lines, so the client still gets a payload it can parse.
                            val currentPayload = order?.payload
                                ?: JSONObject().put("orderId", orderId).put("lines", JSONArray()).toString()
                            val result = conflict.put("currentPayload", currentPayload).toString()
                            TordetixDb.saveProcessedEvent(writable, eventId, device.id, orderId, result)
                            // The conflict audit passes the expected and current revisions in the
                            // argument positions that the accepted path uses for the old and new
                            // revision.
                            TordetixDb.audit(writable, eventId, device.id, "CONFLICT_$action", orderId, expected, currentRevision, "revision_mismatch")
                            writable.setTransactionSuccessful()
                            result
                        }
                    } finally {
                        // Commits only if setTransactionSuccessful ran, which includes stored
                        // conflicts; an exception rolls back and propagates, and settingsChanged
                        // still runs.
                        writable.endTransaction()
                        database.settingsChanged()
                    }
                }
            }
            // The HTTP status comes from parsing the result again and reading its accepted flag.
            if (JSONObject(synchronizedResult).optBoolean("accepted")) return ok(synchronizedResult)
            return HttpResponse("409 Conflict", synchronizedResult)
        }
        if (request.method == "GET" && request.path.startsWith("/orders/")) {
            // The order id is the rest of the path up to any '?' and is used without URL decoding.
            val orderId = request.path.removePrefix("/orders/").substringBefore("?")
            // An unknown order or a null db returns 404 before last_seen is updated.
            val record = db?.syncOrder(orderId) ?: return HttpResponse("404 Not Found", """{"error":"order_not_found"}""")
            touch(device)
            return ok(JSONObject().put("orderId", record.orderId).put("revision", record.revision).put("payload", JSONObject(record.payload)).put("updatedAt", record.updatedAt).put("updatedBy", record.updatedBy).toString())
        }
        return HttpResponse("404 Not Found", """{"error":"not_found"}""")
    }

    /**
     * Rewrites every column from the device copy found at lookup and sets last_seen to now; a null
     * db makes this a no-op.
     */
    private fun touch(device: TordetixDb.PairedDevice) {
        val database = db ?: return
        val values = ContentValues().apply {
            put("id", device.id)
            put("name", device.name)
            put("role", device.role)
            put("token", device.token)
            put("active", if (device.active) 1 else 0)
            put("last_seen", System.currentTimeMillis())
        }
        database.writableDatabase.insertWithOnConflict("paired_device", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun ok(body: String) = HttpResponse("200 OK", body)
    /**
     * The error code is inserted into the JSON without escaping; every caller here passes a fixed
     * identifier.
     */
    private fun bad(code: String) = HttpResponse("400 Bad Request", """{"error":"$code"}""")
    private fun forbidden(code: String) = HttpResponse("403 Forbidden", """{"error":"$code"}""")
}
