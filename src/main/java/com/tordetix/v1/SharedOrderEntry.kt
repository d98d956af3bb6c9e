/*
 * Shows the store server's shared drafts in a full-screen dialog and lets a station build on one
 * of them. The dialog keeps its state in remembered holders: the listed drafts (checks), the draft
 * that is open (opened), the picked menu item, a busy flag and a line being edited. The list, the
 * open draft and the menu grid all read from those holders. When editing becomes non-null, the
 * whole dialog shows SharedOrderEntryDialogBody instead, and the same holders go to that body.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * SHARED ORDERS • STATION (the order screen's SERVER ▾): drafts kept on the store server, which any
 * station opens. REFRESH lists them ([sharedOrderEntryRefresh]), NEW SHARED DRAFT makes one
 * ([SharedChecksPilotLambda1] 1), a row opens it ([openSharedDraft]); a menu item picked goes through
 * its modifiers onto the opened draft ([SharedOrderEntryDialogBody]); LOAD DRAFT INTO EMPTY LOCAL TICKET
 * hands the draft's number and lines to [load] ([SharedDraftAction]). [info] tells what happened.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SharedOrderEntryDialog(db: TordetixDb, info: MutableState<String>, close: () -> Unit, load: (Any?, Any?) -> Unit) {
    // Coroutines launched from this scope end when the dialog leaves composition, so a request
    // still running at close is cancelled rather than writing into dead state.
    val scope = rememberCoroutineScope()
    // The connection is built once per dialog and kept across recompositions, so every refresh,
    // create and open uses the same one.
    val conn = remember { toolConnection(db) }
    val station = Loyalty.station(db)
    // While busy is true, every button that starts a request is disabled, so requests from this
    // dialog cannot overlap.
    val busy = remember { mutableStateOf(false) }
    // Stays null until the first refresh fills it, and an empty list is drawn in the meantime.
    val checks = remember { mutableStateOf<JSONArray?>(null) }
    // The draft whose lines and menu grid show under the list; while it is null, nothing below the
    // draft rows is drawn.
    val opened = remember { mutableStateOf<JSONObject?>(null) }
    val item = remember { mutableStateOf<MenuItem?>(null) }
    // A non-null value swaps the whole dialog for the line editor; the editor gets this holder and
    // must set it back to null to return.
    val editing = remember { mutableStateOf<Line?>(null) }
    val qty = remember { mutableIntStateOf(1) }
    // The menu is read once when the dialog opens; items added while it is open do not appear.
    val menu = remember { db.menu() }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        val line = editing.value
        // The editor replaces the surface entirely, and the early return keeps the list from also
        // being drawn.
        if (line != null) {
            SharedOrderEntryDialogBody(db, line, scope, conn, station, editing, opened, info, busy, qty)
            return@Dialog
        }
        Surface(Modifier.fillMaxWidth(0.96f).fillMaxHeight(0.94f), color = Color(0xFF20262B), contentColor = Color.White) {
            Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                FloorTileLambda(station, 8)()
                if (info.value.isNotBlank()) Text(info.value)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    QtyPadContent(23, close)()
                    // The refresh callback is remembered, so one instance is reused; it works
                    // through the remembered holders, which stay the same objects anyway.
                    OutlinedButton(remember { sharedOrderEntryRefresh(scope, busy, conn, checks, info) }, enabled = !busy.value,
                        content = `ComposableSingletons$SharedOrderEntryKt`.lambda_2)
                    Button(SharedChecksPilotLambda1(scope, busy, conn, station, opened, checks, info, 1), enabled = !busy.value,
                        content = `ComposableSingletons$SharedOrderEntryKt`.lambda_3)
                }
                // Before the first refresh, checks is null, so an empty array gives zero draft
                // rows.
                val list = checks.value ?: JSONArray()
                for (i in 0 until list.length()) {
                    val c = list.getJSONObject(i)
                    // busy is set synchronously before launching, so the rows and buttons disable
                    // on the very next frame. A draft without an id is opened with optString's
                    // empty string.
                    OutlinedButton({ busy.value = true; scope.launch { openSharedDraft(conn, c.optString("id"), opened, info, busy) } },
                        Modifier.fillMaxWidth(), enabled = !busy.value) { CheckRowContent(c, 20)() }
                }
                // With no open draft, the Column ends here: no draft header, lines, menu or action
                // buttons.
                val draft = opened.value ?: return@Column
                CheckRowContent(draft, 20)()
                // The draft's lines are stored as JSON text; a missing key parses as "[]" and
                // lists nothing.
                val lines = JSONArray(draft.optString("lines_json", "[]"))
                for (i in 0 until lines.length()) {
                    val l = lines.getJSONObject(i)
                    val mods = l.optJSONArray("modifiers") ?: JSONArray()
                    // For example, qty 2, name Latte and modifiers Oat and Syrup give "2 Latte  •
                    // Oat  • Syrup"; a missing qty shows as 1.
                    Text("${l.optInt("qty", 1)} ${l.optString("name")}" +
                        (0 until mods.length()).joinToString("") { "  \u2022 " + mods.getJSONObject(it).optString("name") })
                }
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The check mark compares ids, so the picked item stays marked even if the
                    // menu list is rebuilt with new objects.
                    for (mi in menu) OutlinedButton({ item.value = mi }) { Text(if (item.value?.id == mi.id) "\u2713 ${mi.name}" else mi.name) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Starts a fresh Line that holds only the picked item and opens the editor
                    // with it; the button stays disabled until an item is picked.
                    Button({ item.value?.let { editing.value = Line(item = it) } }, enabled = item.value != null && !busy.value,
                        content = `ComposableSingletons$SharedOrderEntryKt`.lambda_5)
                    // Hands the draft's order_no and the array parsed above to load; a missing
                    // number arrives as the empty string.
                    Button({ load(draft.optString("order_no"), lines) }, enabled = !busy.value,
                        content = `ComposableSingletons$SharedOrderEntryKt`.lambda_6)
                }
            }
        }
    }
}
