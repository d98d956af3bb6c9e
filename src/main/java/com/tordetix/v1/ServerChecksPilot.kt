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

// The server-checks pilots' calls: the store server's live and shared checks, listed and opened.

/** The store server's live checks. */
object ServerChecksApi {
    fun listLiveChecks(c: LocalServerApi.Connection): JSONArray = Loyalty.listLiveChecks(c)
}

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
