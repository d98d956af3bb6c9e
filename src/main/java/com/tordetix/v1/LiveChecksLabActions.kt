package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// The live-checks lab's actions: checks on the store server opened, their lines added, edited or
// removed, sent to the kitchen and paid in cash. Each runs through liveChecksV2DialogRun.

/**
 * LIVE CHECKS v2 • LAB: the store server's open checks, for testing from this station
 * ([LiveChecksV2Dialog4]); the list reloads every 5 seconds while nothing runs or is edited.
 */
@Composable
fun LiveChecksV2Dialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val conn = remember { conn(db) }
    val configured = conn.host.isNotBlank() && conn.accessKey.isNotBlank()
    val check = remember { mutableStateOf<JSONObject?>(null) }
    val checks = remember { mutableStateOf(JSONArray()) }
    val message = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<Line?>(null) }
    val menu = remember { db.menu() }
    val categories = remember { menu.map { it.category }.distinct() }
    val category = remember { mutableStateOf(categories.firstOrNull().orEmpty()) }
    LaunchedEffect(Unit) { liveChecksDialogRefresh(configured, message, check, conn, checks, this, busy) }
    LaunchedEffect(Unit) { liveChecksPoller(configured, busy, editing, check, conn, checks) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        LiveChecksV2Dialog4(
            Loyalty.station(db), scope, conn, configured, close, check, checks, message, busy, db, editing,
            menu.associateBy { it.id }, remember { mutableStateOf("") }, remember { mutableStateOf(false) },
            remember { mutableStateOf("") }, menu, categories, category, remember { mutableStateOf("") },
        ).Content()
    }
}

/** The lab's Check button: the list and the check shown, loaded again. */
fun refreshChecks(
    check: MutableState<JSONObject?>, conn: LocalServerApi.Connection, checks: MutableState<JSONArray>,
    message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) = liveChecksDialogRefresh(true, message, check, conn, checks, scope, busy)

/** New check: an empty check from [station] at the store's tax rate, shown at once. */
fun createCheck(
    conn: LocalServerApi.Connection, station: String, db: TordetixDb, check: MutableState<JSONObject?>,
    checks: MutableState<JSONArray>, message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) = liveChecksV2DialogRun(scope, busy, check, message, "New check") {
    check.value = withContext(Dispatchers.IO) { createLoyaltyAccount(conn, station, db) }
    reloadChecks(check, conn, checks)
    message.value = "Check #${check.value?.optString("order_no")} created."
}

/** A check of the list, opened as the server holds it now. */
fun openCheck(
    item: JSONObject, check: MutableState<JSONObject?>, conn: LocalServerApi.Connection, checks: MutableState<JSONArray>,
    message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) = liveChecksV2DialogRun(scope, busy, check, message, "Open") {
    check.value = withContext(Dispatchers.IO) { Loyalty.get(conn, item.getString("id")) }
    message.value = "Check #${check.value?.optString("order_no")} opened."
}

/** The settings key of the kitchen batch sent for check [checkId] and not yet confirmed. */
fun pendingBatchKey(checkId: String) = "lo_pending_batch:$checkId"

/** The settings key of the cash payment begun on check [checkId] and not yet confirmed. */
fun pendingIntentKey(checkId: String) = "lab_pending_intent_$checkId"

/** One line of the check shown; an open check's lines not voided open in the line editor on a tap. */
@Composable
fun CheckLineRow(
    kitchenState: String, open: Boolean, voided: Boolean, line: JSONObject, menuById: Map<String, MenuItem>,
    editSnapshot: MutableState<String>, editNote: MutableState<String>, editingIsNew: MutableState<Boolean>,
    editing: MutableState<Line?>, busy: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxWidth().clickable(enabled = open && !voided && !busy.value) {
        editSnapshot.value = line.toString()
        editNote.value = line.optString("note")
        editingIsNew.value = false
        editing.value = LiveV2Codec.lineFromJson(line, menuById)
    }.padding(6.dp)) {
        Text("${line.optInt("qty", 1)} ${line.optString("name")}  ${LiveV2Codec.money(line.optInt("line_total_cents"))}" +
            (if (voided) "  VOID" else "  $kitchenState"), color = Color.White)
        if (line.optString("note").isNotBlank()) Text(line.optString("note"), color = LabAmber)
    }
}

/** The check's lines with [edit] put in place of [lineId] (added when absent), or without it when [edit] is null. */
private fun linesWith(check: JSONObject, lineId: String, edit: JSONObject?): JSONArray {
    val out = JSONArray()
    val lines = check.optJSONArray("lines") ?: JSONArray()
    var placed = false
    for (i in 0 until lines.length()) {
        val l = lines.getJSONObject(i)
        if (l.optString("line_id") != lineId) out.put(l)
        else { placed = true; if (edit != null) out.put(edit) }
    }
    if (!placed && edit != null) out.put(edit)
    return out
}

/** Saves the lines of the check shown as [lines] makes them, then shows it and the list as they stand. */
private suspend fun saveLines(
    conn: LocalServerApi.Connection, station: String, check: MutableState<JSONObject?>, checks: MutableState<JSONArray>,
    lines: (JSONObject) -> JSONArray,
) {
    val current = check.value ?: return
    check.value = withContext(Dispatchers.IO) { LiveChecksV2DialogSaveLines(conn, current, station, lines)(this) }
    checks.value = withContext(Dispatchers.IO) { LiveChecksV2DialogSaveLinesList(conn)(this) }
}

/** SAVE in the line editor: the line, with its note, added or put in place on the check. */
fun saveEditedLine(
    line: Line, editNote: MutableState<String>, editingIsNew: MutableState<Boolean>, editing: MutableState<Line?>,
    menuById: Map<String, MenuItem>, check: MutableState<JSONObject?>, conn: LocalServerApi.Connection, station: String,
    checks: MutableState<JSONArray>, message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) = liveChecksV2DialogRun(scope, busy, check, message, "Save line") {
    line.note = editNote.value.trim()
    saveLines(conn, station, check, checks) { linesWith(it, line.id, LiveV2Codec.lineToJson(line)) }
    editing.value = null
    message.value = (if (editingIsNew.value) "Added " else "Saved ") + line.item.name + "."
}

/** DELETE in the line editor: the line leaves the check (a line already sent is voided by the server). */
fun removeEditedLine(
    line: Line, editingIsNew: MutableState<Boolean>, editing: MutableState<Line?>, menuById: Map<String, MenuItem>,
    check: MutableState<JSONObject?>, conn: LocalServerApi.Connection, station: String, checks: MutableState<JSONArray>,
    message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) {
    // A new line is not on the check yet: nothing to save.
    if (editingIsNew.value) { editing.value = null; return }
    liveChecksV2DialogRun(scope, busy, check, message, "Remove line") {
        saveLines(conn, station, check, checks) { linesWith(it, line.id, null) }
        editing.value = null
        message.value = "Removed ${line.item.name}."
    }
}

/** CANCEL in the line editor: the check keeps the line as it was. */
fun cancelLineEdit(line: Line, editSnapshot: MutableState<String>, editing: MutableState<Line?>, message: MutableState<String>) {
    editing.value = null
    editSnapshot.value = ""
    message.value = "Edit of ${line.item.name} cancelled."
}

/** A menu item tapped: one with modifier groups opens the line editor first; any other is added at once. */
fun addMenuItem(
    item: MenuItem, db: TordetixDb, menuById: Map<String, MenuItem>, check: MutableState<JSONObject?>,
    conn: LocalServerApi.Connection, station: String, checks: MutableState<JSONArray>, message: MutableState<String>,
    scope: CoroutineScope, busy: MutableState<Boolean>, editSnapshot: MutableState<String>, editNote: MutableState<String>,
    editingIsNew: MutableState<Boolean>, editing: MutableState<Line?>,
) {
    val line = Line(item = item)
    if (db.groupAssignments(item.id).isNotEmpty()) {
        editSnapshot.value = ""
        editNote.value = ""
        editingIsNew.value = true
        editing.value = line
        return
    }
    liveChecksV2DialogRun(scope, busy, check, message, "Add item") {
        saveLines(conn, station, check, checks) { linesWith(it, line.id, LiveV2Codec.lineToJson(line)) }
        message.value = "Added ${item.name}."
    }
}

/** SEND: the check's unsent lines to the kitchen ([LiveChecksV2KtLiveChecksV2Dialog4_1_1_2_5_1_1_1]). */
fun sendToKitchen(
    item: JSONObject, db: TordetixDb, conn: LocalServerApi.Connection, station: String, check: MutableState<JSONObject?>,
    checks: MutableState<JSONArray>, message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) = liveChecksV2DialogRun(scope, busy, check, message, "SEND", LiveChecksV2KtLiveChecksV2Dialog4_1_1_2_5_1_1_1(item, db, conn, station, check, checks, message))

/** Begins and completes cash payment [intent] on the check; the intent is kept until it lands, then cleared. */
private suspend fun landCash(
    intent: JSONObject, db: TordetixDb, checkId: String, conn: LocalServerApi.Connection, station: String, revision: Int,
    check: MutableState<JSONObject?>, checks: MutableState<JSONArray>, message: MutableState<String>, begin: Boolean,
) {
    db.setSetting(pendingIntentKey(checkId), intent.toString())
    val done = withContext(Dispatchers.IO) {
        if (begin) Loyalty.beginPayment(revision, conn, checkId, station, intent)
        Loyalty.completePayment(conn, station, intent)
    }
    db.setSetting(pendingIntentKey(checkId), "")
    check.value = done.optJSONObject("check") ?: withContext(Dispatchers.IO) { Loyalty.get(conn, checkId) }
    reloadChecks(check, conn, checks)
    message.value = "Cash ${LiveV2Codec.money(intent.optInt("amount_cents"))} paid. Change " +
        LiveV2Codec.money(done.optJSONObject("intent")?.optInt("change_cents") ?: 0) + "."
}

/**
 * The cash payment the lab's pay keys run ([LiveChecksV2DialogLambda4], 5 and 7): the first commit's
 * [payCheck], [amount] paid in cash with [tendered] handed over, under a new intent kept until it lands.
 * [pendingIntent] is blank here: the pay keys show only while no payment waits to be confirmed.
 */
fun cashPaymentAction(
    pendingIntent: String, db: TordetixDb, amount: Int, tendered: Int, checkId: String, conn: LocalServerApi.Connection,
    station: String, item: JSONObject, check: MutableState<JSONObject?>, checks: MutableState<JSONArray>, message: MutableState<String>,
): suspend () -> Unit = {
    val list = mutableStateOf<JSONArray?>(checks.value)
    try { payCheck(pendingIntent, db, amount, tendered, checkId, conn, station, item, check, list, message) }
    finally { checks.value = list.value ?: checks.value }
}

/** EXACT ([LiveChecksV2DialogLambda4]) or a quick tender ([LiveChecksV2DialogLambda5]): [due] paid in cash with
 *  [tendered] handed over. */
fun payCash(
    due: Int, tendered: Int, pendingIntent: String, db: TordetixDb, checkId: String, conn: LocalServerApi.Connection,
    station: String, item: JSONObject, check: MutableState<JSONObject?>, checks: MutableState<JSONArray>,
    message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) = if (tendered == due) LiveChecksV2DialogLambda4(due, pendingIntent, db, checkId, conn, station, item, check, checks, message, scope, busy)()
    else LiveChecksV2DialogLambda5(due, tendered, pendingIntent, db, checkId, conn, station, item, check, checks, message, scope, busy)()

/** Pay with the other amount typed ([LiveChecksV2DialogLambda7]): part of what is due, from $0.01 up to [due]. */
fun payOtherAmount(
    due: Int, otherAmount: MutableState<String>, pendingIntent: String, db: TordetixDb, checkId: String,
    conn: LocalServerApi.Connection, station: String, item: JSONObject, check: MutableState<JSONObject?>,
    checks: MutableState<JSONArray>, message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) = LiveChecksV2DialogLambda7(due, otherAmount, pendingIntent, db, checkId, conn, station, item, check, checks, message, scope, busy)()

/** Retry: the unconfirmed cash payment sent again under its own intent id, so it lands once. */
fun retryCashPayment(
    intent: JSONObject, pendingIntent: String, db: TordetixDb, checkId: String, conn: LocalServerApi.Connection,
    station: String, item: JSONObject, check: MutableState<JSONObject?>, checks: MutableState<JSONArray>,
    message: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
) = liveChecksV2DialogRun(scope, busy, check, message, "Cash payment") {
    // Begun already when the check holds the intent; else it begins now.
    val now = withContext(Dispatchers.IO) { Loyalty.get(conn, checkId) }
    val payments = now.optJSONArray("payments") ?: JSONArray()
    val known = (0 until payments.length()).any { payments.getJSONObject(it).optString("intent_id") == intent.optString("intent_id") }
    landCash(intent, db, checkId, conn, station, now.optInt("revision"), check, checks, message, !known)
}

/** Discard: the unconfirmed cash payment is cancelled on the server and forgotten here. */
fun discardCashPayment(
    db: TordetixDb, checkId: String, conn: LocalServerApi.Connection, intent: JSONObject, station: String,
    check: MutableState<JSONObject?>, checks: MutableState<JSONArray>, message: MutableState<String>,
    scope: CoroutineScope, busy: MutableState<Boolean>,
) = liveChecksV2DialogRun(scope, busy, check, message, "Discard payment") {
    withContext(Dispatchers.IO) {
        runCatching { CancelPaymentRequest(conn, intent, station)(this) }
    }
    db.setSetting(pendingIntentKey(checkId), "")
    check.value = withContext(Dispatchers.IO) { Loyalty.get(conn, checkId) }
    reloadChecks(check, conn, checks)
    message.value = "Unconfirmed cash payment discarded."
}
