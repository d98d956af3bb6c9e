/*
 * Sends a check's lines to the KDS through the server, then reloads the check and the check list
 * and sets a status message for the user. The batch id is saved before the network call and
 * cleared only after the call returns. If the send throws, the id stays saved and the next attempt
 * reuses it.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** SEND: reuses the pending batch id kept in settings, so a retried send is reported by the server as a duplicate. */
class LiveChecksSendAction(
    private val current: JSONObject,
    private val db: TordetixDb,
    private val conn: LocalServerApi.Connection,
    private val station: String,
    private val check: MutableState<JSONObject?>,
    private val checks: MutableState<JSONArray?>,
    private val message: MutableState<String?>,
) {
    suspend operator fun invoke() {
        val checkId = current.getString("id")
        val bk = "lo_pending_batch:$checkId"
        // An empty setting means no batch is pending. A new UUID is then made and saved before it
        // is used.
        val batchId = db.setting(bk, "").ifBlank {
            UUID.randomUUID().toString().also { db.setSetting(bk, it) }
        }
        val r = withContext(Dispatchers.IO) {
            Loyalty.send(conn, checkId, batchId, station, current.getInt("revision"), true, false)
        }
        // This runs only after a successful return, so a failed attempt keeps its id for the
        // retry.
        db.setSetting(bk, "")
        check.value = r.getJSONObject("check")
        checks.value = withContext(Dispatchers.IO) { Loyalty.list(conn) }
        // "empty" is checked before "duplicate". Otherwise the message counts the payload lines
        // and lists each distinct ticket status once, so statuses PRINTED, PRINTED, FAILED read
        // "PRINTED, FAILED".
        message.value = if (r.optBoolean("empty")) "Nothing new to send." else if (r.optBoolean("duplicate")) "Earlier SEND was already received by the server; no duplicate ticket." else {
            val b = r.getJSONObject("batch")
            "Sent ${b.getJSONObject("payload").getJSONArray("lines").length()} line(s) to KDS. " + "Server printing: ${(0 until b.getJSONArray("tickets").length()).map { b.getJSONArray("tickets").getJSONObject(it).optString("status") }.distinct().joinToString()}."
        }
    }
}
