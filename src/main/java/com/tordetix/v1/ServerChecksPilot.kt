package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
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
    suspend fun releaseTestClaim(c: LocalServerApi.Connection, station: String, snapshot: JSONObject, claim: String): JSONObject =
        releaseClaimRequest(c, station, snapshot, claim)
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

/** The server checks' rows, each loading its check read-only, then the check loaded: the first commit's
 *  [DriverKtExternalSyntheticLambda2] (kind 1) builds them. */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.serverChecksItems(
    scope: CoroutineScope, status: MutableState<String>, selected: MutableState<JSONObject?>, checks: MutableState<JSONArray?>,
    menuSearch: MutableState<String>, stationMenu: List<JSONObject>, busy: MutableState<Boolean>, conn: LocalServerApi.Connection,
    station: String, currentClaim: MutableState<String>, currentClaimCheckId: MutableState<String>, showSendPreview: MutableState<Boolean>,
) = DriverKtExternalSyntheticLambda2(checks as MutableState<Any?>, scope, conn, busy as MutableState<Any?>, selected as MutableState<Any?>,
    status as MutableState<Any?>, stationMenu, station, menuSearch as MutableState<Any?>, currentClaim as MutableState<Any?>,
    currentClaimCheckId as MutableState<Any?>, showSendPreview as MutableState<Any?>)(this)

/**
 * The server check loaded in the server-checks pilot, under its rows ([DriverKtExternalSyntheticLambda2], kind 1):
 * its lines; the station menu's items whose name holds [menuSearch], each added to the check at its revision
 * ([editLiveCheckRevision]); the test payment CLAIM, or RELEASE of the claim held on it ([ServerCheckActionLambda]);
 * and, with kitchen SEND off in the pilot, a preview of the lines SEND would send ([showSendPreview]).
 */
@Suppress("UNCHECKED_CAST")
internal fun `MainActivityKt$ModifierGroupManager$20$1$3$3`(
    check: JSONObject, stationMenu: List<*>, scope: CoroutineScope, conn: LocalServerApi.Connection, station: String,
    menuSearch: MutableState<Any?>, busy: MutableState<Any?>, selected: MutableState<Any?>, checks: MutableState<Any?>,
    status: MutableState<Any?>, currentClaim: MutableState<Any?>, currentClaimCheckId: MutableState<Any?>,
    showSendPreview: MutableState<*>,
): @Composable LazyItemScope.() -> Unit = {
    val idle = busy.value != true
    val lines = check.optJSONArray("lines") ?: JSONArray()
    val all = (0 until lines.length()).map { lines.getJSONObject(it) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("#${check.optString("order_no")} • ${check.optString("status")} • revision ${check.optInt("revision")}", fontWeight = FontWeight.Bold)
        for (l in all) Text("${l.optInt("qty", 1)} ${l.optString("name")}", color = if (l.optBoolean("voided")) Color.Gray else Color.Black)
        val search = (menuSearch.value as String?).orEmpty()
        OutlinedTextField(search, { menuSearch.value = it }, Modifier.fillMaxWidth(), singleLine = true, label = { ComposableSingletonsMainActivityLambda3.instance25() })
        if (search.isNotBlank()) {
            for (item in stationMenu.filterIsInstance<JSONObject>().filter { it.optString("name").contains(search.trim(), true) }) {
                OutlinedButton({
                    busy.value = true
                    scope.launch {
                        try {
                            val added = JSONArray(lines.toString()).put(JSONObject().put("line_id", UUID.randomUUID().toString())
                                .put("item_id", item.optString("id")).put("name", item.optString("name")).put("qty", 1))
                            selected.value = withContext(Dispatchers.IO) { editLiveCheckRevision(conn, station, check, added) }
                            checks.value = withContext(Dispatchers.IO) { Loyalty.listLiveChecks(conn) }
                            menuSearch.value = ""
                            status.value = "Added ${item.optString("name")} on the server. Refresh on the other station."
                        } catch (e: Exception) {
                            status.value = "Add failed: ${e.message}. Refresh this check before retrying."
                        } finally {
                            busy.value = false
                        }
                    }
                }, Modifier.fillMaxWidth(), enabled = idle) { Text("+ ${item.optString("name")}") }
            }
        }
        val held = (currentClaim.value as String?).orEmpty().isNotBlank() && currentClaimCheckId.value == check.optString("id")
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            if (held) OutlinedButton(ServerCheckActionLambda(1, check, scope, currentClaim, conn, station, busy, status, checks, selected,
                currentClaimCheckId), enabled = idle, content = ButtonLabelLambda.instance14)
            else OutlinedButton(ServerCheckActionLambda(0, check, scope, busy, conn, station, currentClaim, currentClaimCheckId, selected,
                checks, status), enabled = idle, content = ButtonLabelLambda.instance13)
            val preview = showSendPreview as MutableState<Boolean?>
            OutlinedButton({ preview.value = preview.value != true }) { Text(if (preview.value == true) "HIDE SEND PREVIEW" else "SEND PREVIEW") }
        }
        if (showSendPreview.value == true) {
            val unsent = all.filter { !it.optBoolean("voided") && it.optString("kitchen_state") != "SENT" }
            Text(if (unsent.isEmpty()) "SEND would send nothing new." else "SEND would send: " +
                unsent.joinToString(", ") { "${it.optInt("qty", 1)} ${it.optString("name")}" }, color = Color(0xFF8A4C00))
        }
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

/** The shared order entry's NEW SHARED DRAFT: [createSharedDraft]. */
@Suppress("UNCHECKED_CAST")
suspend fun sharedOrderEntryPilotCheck(
    c: LocalServerApi.Connection, station: String, selected: MutableState<JSONObject?>, checks: MutableState<JSONArray?>,
    message: MutableState<String>, busy: MutableState<Boolean>,
) = createSharedDraft(c, station, selected, checks as MutableState<JSONArray>, message, busy)

/** The shared-checks pilot's test item [name] added to check [id] at [revision] over its [array] of lines: the first
 *  commit's [saveSharedCheckLine] (the check and list read again; this pilot has no line for its message); the lines
 *  shown follow the check read again. */
suspend fun sharedChecksPilotRun(
    c: LocalServerApi.Connection, station: String, id: String, revision: Int, array: JSONArray, name: String,
    lines: MutableState<JSONArray?>, checks: MutableState<JSONArray?>, text: MutableState<String>,
    selected: MutableState<JSONObject?>, busy: MutableState<Boolean>,
) {
    saveSharedCheckLine(c, station, id, revision, array, name, selected, checks, text, mutableStateOf(""), busy)
    lines.value = selected.value?.optJSONArray("lines")
}

/**
 * The server-check pilot's test payment CLAIM ([ServerCheckActionLambda], kind 0): [check] claimed under
 * [actionConfirmed], the new claim id, through [claimAndLoadCheck]; [showMethodPicker] is the busy flag.
 * The slots keep the click's names: the claim, the claimed check's id, the check shown, the list, the status.
 */
@Suppress("UNCHECKED_CAST")
fun CheckWrapper(
    state: MutableState<Any?>, showDisposition: MutableState<Any?>, showNewLine: MutableState<Any?>,
    totalCents: MutableState<Any?>, activeRole: MutableState<Any?>, showMethodPicker: MutableState<Any?>,
    connection: LocalServerApi.Connection, actionConfirmed: String, station: String, check: JSONObject,
): suspend CoroutineScope.() -> Unit = {
    claimAndLoadCheck(check, connection, station, actionConfirmed, state as MutableState<String?>,
        showDisposition as MutableState<String?>, showNewLine as MutableState<JSONObject?>,
        totalCents as MutableState<JSONArray?>, activeRole as MutableState<String>, showMethodPicker as MutableState<Boolean>)
}

/**
 * The pilot's RELEASE ([ServerCheckActionLambda], any other kind): claim [liveCheckId] on [check] given back
 * through [ReleaseTestClaim]; the slots are the status, the list, the check shown, the claim, the claimed
 * check's id and the busy flag.
 */
@Suppress("UNCHECKED_CAST")
fun ServerSendBlock(
    showSplit: MutableState<Any?>, pinSubmitted: MutableState<Any?>, pinError: MutableState<Any?>,
    showCompAudit: MutableState<Any?>, compAuditReason: MutableState<Any?>, busy: MutableState<Any?>,
    connection: LocalServerApi.Connection, station: String, liveCheckId: String, check: JSONObject,
): suspend CoroutineScope.() -> Unit = {
    ReleaseTestClaim(showSplit as MutableState<String>, pinError as MutableState<JSONArray?>,
        showCompAudit as MutableState<JSONObject?>, pinSubmitted as MutableState<String>,
        compAuditReason as MutableState<String>, busy as MutableState<Boolean>, connection, station, check, liveCheckId)
}
