package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

// The server-checks pilots' calls: the store server's live and shared checks, listed and opened.

/** The store server's live checks. */
object ServerChecksApi {
    fun listLiveChecks(c: LocalServerApi.Connection): JSONArray = Loyalty.listLiveChecks(c)

    /** Gives back the test payment claim [claim] that [station] holds on [snapshot]'s check; the check as it now stands. */
    fun releaseTestClaim(c: LocalServerApi.Connection, station: String, snapshot: JSONObject, claim: String): JSONObject =
        Loyalty.request(c, "/api/v1/live-checks/${Loyalty.enc(snapshot.getString("id"))}/payment-release",
            JSONObject().put("station_id", station).put("claim_id", claim))
}

/** The live check in [old] (its "check") saved with [lines] by [station] at its revision; the check as saved. */
fun saveItem(c: LocalServerApi.Connection, station: String, old: JSONObject, lines: JSONArray): JSONObject {
    val check = old.getJSONObject("check")
    return Loyalty.request(c, "/api/v1/live-checks/${Loyalty.enc(check.getString("id"))}/edit",
        JSONObject().put("station_id", station).put("expected_revision", check.getInt("revision")).put("lines", lines))
}

/** The store server's live checks, listed again after a pilot's save. */
fun fetchChecks(c: LocalServerApi.Connection): JSONArray = Loyalty.listLiveChecks(c)

/** The store server's live checks, for the server-checks test list. */
fun loadServerChecks(conn: LocalServerApi.Connection?): JSONArray = Loyalty.listLiveChecks(conn!!)

/** The store server's open shared checks. */
fun fetchOpenChecks(cfg: LocalServerApi.Connection): JSONArray = Loyalty.listSharedChecks(cfg).getJSONArray("checks")

/** A server check's button in the pilot lists: loads the check ([ServerCheckAction]). */
typealias ServerCheckClickWrapper = ServerCheckAction

/** The Android pilot's open: the check loaded for editing here. */
fun liveChecksAndroidPilotLoad(
    selected: MutableState<JSONObject?>, status: MutableState<String>, busy: MutableState<Boolean>,
    conn: LocalServerApi.Connection, record: JSONObject,
): suspend CoroutineScope.() -> Unit = {
    try {
        selected.value = withContext(Dispatchers.IO) { Loyalty.fetchLiveCheck(conn, record.optString("id")) }
        status.value = "Check #${selected.value?.optString("order_no")} opened. Add items, then SEND."
    } catch (e: Exception) {
        status.value = "Open failed: ${e.message}"
    } finally {
        busy.value = false
    }
}

/** The server checks' rows, each loading its check read-only, then the lines of the check loaded. */
fun LazyListScope.serverChecksItems(
    scope: CoroutineScope, status: MutableState<String>, selected: MutableState<JSONObject?>, checks: MutableState<JSONArray?>,
    menuSearch: MutableState<String>, stationMenu: List<JSONObject>, busy: MutableState<Boolean>, conn: LocalServerApi.Connection,
    station: String, currentClaim: MutableState<String>, currentClaimCheckId: MutableState<String>, showSendPreview: MutableState<Boolean>,
) {
    val list = checks.value ?: JSONArray()
    items(list.length()) { i ->
        val c = list.getJSONObject(i)
        OutlinedButton(ServerCheckAction(scope, busy, conn, c, selected, status, 0), Modifier.fillMaxWidth(), enabled = !busy.value) {
            Text("#${c.optString("order_no")} • ${c.optString("status")}")
        }
    }
    val shown = selected.value ?: return
    val lines = shown.optJSONArray("lines") ?: JSONArray()
    items(lines.length()) { i ->
        val l = lines.getJSONObject(i)
        Text("${l.optInt("qty", 1)} ${l.optString("name")}", color = if (l.optBoolean("voided")) Color.Gray else Color.Black)
    }
}

/** The shared-checks pilot's search: the open shared checks listed again and the one picked read again. */
suspend fun sharedChecksPilotSearch(
    c: LocalServerApi.Connection, station: String, selected: MutableState<JSONObject?>, checks: MutableState<JSONArray?>, busy: MutableState<Boolean>,
) {
    try {
        checks.value = withContext(Dispatchers.IO) { fetchOpenChecks(c) }
        selected.value?.let { s -> selected.value = withContext(Dispatchers.IO) { Loyalty.getSharedCheck(c, s.getString("id")) } }
    } catch (e: Exception) {
        // These pilots have no status line: the list stays as it was.
    } finally {
        busy.value = false
    }
}

/** The shared order entry's search: the open live checks listed again and the one picked read again. */
suspend fun sharedOrderEntrySearch(
    c: LocalServerApi.Connection, station: String, selected: MutableState<JSONObject?>, checks: MutableState<JSONArray?>, busy: MutableState<Boolean>,
) {
    try {
        checks.value = withContext(Dispatchers.IO) { Loyalty.listLiveChecks(c) }
        selected.value?.let { s -> selected.value = withContext(Dispatchers.IO) { Loyalty.fetchLiveCheck(c, s.getString("id")) } }
    } catch (e: Exception) {
        // These pilots have no status line: the list stays as it was.
    } finally {
        busy.value = false
    }
}

/** The shared order entry's new check: an empty live check from [station], picked and listed. */
suspend fun sharedOrderEntryPilotCheck(
    c: LocalServerApi.Connection, station: String, selected: MutableState<JSONObject?>, checks: MutableState<JSONArray?>,
    message: MutableState<String>, busy: MutableState<Boolean>,
) {
    try {
        val id = UUID.randomUUID().toString()
        selected.value = withContext(Dispatchers.IO) {
            Loyalty.request(c, "/api/v1/live-checks", JSONObject().put("id", id).put("station_id", station)
                .put("order_no", "ENTRY-${id.take(8).uppercase()}").put("lines", JSONArray()))
            Loyalty.fetchLiveCheck(c, id)
        }
        checks.value = withContext(Dispatchers.IO) { Loyalty.listLiveChecks(c) }
        message.value = "Order entry check created. Open it on the other station."
    } catch (e: Exception) {
        message.value = "Create failed: ${e.message}"
    } finally {
        busy.value = false
    }
}

/** The shared-checks pilot's test item [name] added to check [id] at its revision; the check and list read again. */
suspend fun sharedChecksPilotRun(
    c: LocalServerApi.Connection, station: String, id: String, index: Int, array: JSONArray, name: String,
    lines: MutableState<JSONArray?>, checks: MutableState<JSONArray?>, text: MutableState<String>,
    selected: MutableState<JSONObject?>, busy: MutableState<Boolean>,
) {
    try {
        val current = withContext(Dispatchers.IO) { Loyalty.getSharedCheck(c, id) }
        val next = JSONArray((current.optJSONArray("lines") ?: JSONArray()).toString())
            .put(JSONObject().put("line_id", UUID.randomUUID().toString()).put("item_id", "pilot").put("name", name).put("qty", 1))
        val saved = withContext(Dispatchers.IO) {
            Loyalty.request(c, "/api/v1/checks/${Loyalty.enc(id)}/edit",
                JSONObject().put("station_id", station).put("expected_revision", current.getInt("revision")).put("lines", next))
        }
        selected.value = saved
        lines.value = saved.optJSONArray("lines")
        checks.value = withContext(Dispatchers.IO) { fetchOpenChecks(c) }
        text.value = ""
    } catch (e: Exception) {
        // These pilots have no status line: the list stays as it was.
    } finally {
        busy.value = false
    }
}
