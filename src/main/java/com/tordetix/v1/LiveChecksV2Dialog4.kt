/*
 * Renders a Compose dialog for working with lab checks kept on a server. A fixed left column lists
 * the known checks and can create a new one. The right side shows one of three things: a prompt, a
 * line editor, or the selected check's lines, totals, ledger, kitchen-send button, menu and cash
 * payment controls. All shared state arrives as MutableState holders from the caller, so the
 * layout recomposes whenever check, checks, editing, busy or message change. The buttons delegate
 * to functions such as refreshChecks, createCheck, openCheck, sendToKitchen and payCash, handing
 * them those same holders. Per-check entries in db for a pending kitchen batch and a pending cash
 * intent switch the UI into retry modes.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/** Content of the live-checks lab dialog: check list, check detail, line editor and cash payment. */
internal class LiveChecksV2Dialog4(
    private val station: String, private val scope: CoroutineScope,
    private val connection: LocalServerApi.Connection, private val configured: Boolean,
    private val onClose: () -> Unit, private val check: MutableState<JSONObject?>,
    private val checks: MutableState<JSONArray>, private val message: MutableState<String>,
    private val busy: MutableState<Boolean>, private val db: TordetixDb,
    private val editing: MutableState<Line?>, private val menuById: Map<String, MenuItem>,
    private val editNote: MutableState<String>,
    private val editingIsNew: MutableState<Boolean>, private val editSnapshot: MutableState<String>,
    private val menu: List<MenuItem>, private val categories: List<String>,
    private val category: MutableState<String>, private val otherAmount: MutableState<String>,
) {
    /**
     * Entry point for the caller: it wraps the dialog body in a rounded LabPanel surface that
     * fills the space it is given, with 8dp of margin.
     */
    @Composable fun Content() {
        Surface(modifier = Modifier.fillMaxSize().padding(8.dp), shape = RoundedCornerShape(12.dp), color = LabPanel) {
            Dialog()
        }
    }

    /**
     * Builds the whole layout from the current values of the state holders. It has three parts: a
     * header row, a warning and status line, and a two-pane body that takes the remaining height.
     */
    @Composable private fun Dialog() {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "LIVE CHECKS v2 • LAB • $station",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                )
                // Refreshes the check list from the server. It is disabled when the connection is
                // not configured or while another action holds busy.
                OutlinedButton(
                    onClick = { refreshChecks(check, connection, checks, message, scope, busy) },
                    enabled = configured && !busy.value,
                ) { Text("Check") }
                Spacer(Modifier.width(6.dp))
                // Close is never disabled, but the click does nothing while busy is true, so the
                // dialog cannot be dismissed while an action is still running.
                Button(onClick = { if (!busy.value) onClose() }) { Text("Close") }
            }
            Text(
                "Test checks on the Windows server. Cash only, no cards. Not included in local Open Orders or Z report.",
                style = MaterialTheme.typography.bodySmall,
                color = LabAmber,
            )
            // Shows the status or error text that the action functions write into message; when it
            // is empty, the line renders blank.
            Text(message.value, color = Color.White, style = MaterialTheme.typography.bodyMedium)
            // weight(1f) lets this row take all the height left under the header texts, so both
            // panes can fill it and scroll on their own.
            Row(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The check list has a fixed width of 230dp and scrolls vertically, so a long list
                // does not push the detail pane aside.
                Column(
                    modifier = Modifier
                        .width(230.dp)
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // Creating a check needs a configured connection, like the Check button, and
                    // passes station and db along to createCheck.
                    Button(
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        enabled = configured && !busy.value,
                        onClick = { createCheck(connection, station, db, check, checks, message, scope, busy) },
                    ) { Text("New check") }
                    // Reading checks.value during composition means the list is rebuilt whenever
                    // an action replaces the array; changes made inside the same JSONArray object
                    // would not trigger this.
                    val array = checks.value
                    for (index in 0 until array.length()) {
                        val item = array.getJSONObject(index)
                        val checkId = item.optString("id")
                        // The selected check is matched by id. When no check is open, the safe
                        // call yields null and no button is highlighted. For example, if the open
                        // check has id "A7", only the button whose item id is "A7" turns blue.
                        val selected = checkId == check.value?.optString("id")
                        // List buttons depend only on busy, not on configured, and pass the list
                        // entry itself to openCheck.
                        Button(
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !busy.value,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (selected) Color(0xFF1685F8) else LabMid,
                            ),
                            onClick = { openCheck(item, check, connection, checks, message, scope, busy) },
                        ) { Text(checkId) }
                    }
                }
                // The right pane has three states: nothing selected, a line being edited, or the
                // check detail with its action column.
                val item = check.value
                if (item == null) {
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) { Text("Select or create a check.", color = Color.White) }
                } else {
                    val currentEdit = editing.value
                    // An active line edit takes precedence. While editing.value is set, the check
                    // lines, menu, send button and payment controls are all hidden until save,
                    // remove or cancel clears it.
                    if (currentEdit != null) {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .background(Color(0xFF2B3238), RoundedCornerShape(8.dp)),
                        ) {
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                                // The editor gets three callbacks in order: save, remove and
                                // cancel. Save and remove go through the server with the check and
                                // list holders. Cancel only uses editSnapshot, editing and
                                // message.
                                ModifierEditor(
                                    db,
                                    currentEdit,
                                    "STANDARD",
                                    null,
                                    {
                                        saveEditedLine(
                                            currentEdit, editNote, editingIsNew, editing, menuById, check,
                                            connection, station, checks, message, scope, busy,
                                        )
                                    },
                                    {
                                        removeEditedLine(
                                            currentEdit, editingIsNew, editing, menuById, check,
                                            connection, station, checks, message, scope, busy,
                                        )
                                    },
                                    { cancelLineEdit(currentEdit, editSnapshot, editing, message) },
                                )
                            }
                            // The note is kept in editNote apart from the line object, and
                            // saveEditedLine receives that holder when the edit is saved.
                            PosTextField(
                                value = editNote.value,
                                onValueChange = { editNote.value = it },
                                modifier = Modifier.fillMaxWidth().padding(6.dp),
                                label = { Text("Note") },
                                singleLine = true,
                            )
                        }
                    } else {
                        // Status drives what follows. Only "OPEN" shows the menu and the cash
                        // controls. "VOID" disables sending, and "PAYING" and "PAID" add notices.
                        // A missing lines array is treated as empty.
                        val status = item.optString("status")
                        val open = status == "OPEN"
                        val lines = item.optJSONArray("lines") ?: JSONArray()
                        Column(
                            modifier = Modifier
                                .weight(0.48f)
                                .fillMaxHeight()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            // Header built from server fields. optString and optInt fall back to
                            // an empty string or 0 when a field is absent, so a partial object
                            // still renders.
                            Text(
                                "CHECK #${item.optString("order_no")} • $status • rev ${item.optInt("revision")} • by ${item.optString("updated_by")}",
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                            )
                            for (index in 0 until lines.length()) {
                                val itemLine = lines.getJSONObject(index)
                                val kitchenState = itemLine.optString("kitchen_state")
                                // Voided lines stay in the list, drawn on a dark red surface
                                // instead of LabMid.
                                val voided = itemLine.optBoolean("voided")
                                Surface(
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(6.dp),
                                    color = if (voided) Color(0xFF4A2B2B) else LabMid,
                                ) {
                                    // Each row receives the open flag and the edit holders, so
                                    // that CheckLineRow can decide whether a line may be opened in
                                    // the editor above.
                                    CheckLineRow(
                                        kitchenState, open, voided, itemLine, menuById,
                                        editSnapshot, editNote, editingIsNew, editing, busy,
                                    )
                                }
                            }
                            if (lines.length() == 0)
                                Text("No items yet.", color = Color.White)
                            HorizontalDivider(color = Color.DarkGray)
                            // All amounts are integer cents taken as sent by the server; nothing
                            // is recomputed here. LiveV2Codec.money formats them for display.
                            val subtotal = item.optInt("subtotal_cents")
                            val tax = item.optInt("tax_cents")
                            val total = item.optInt("total_cents")
                            val paid = item.optInt("paid_cents")
                            val balance = item.optInt("balance_cents")
                            Text(
                                "Subtotal ${LiveV2Codec.money(subtotal)}   Tax ${LiveV2Codec.money(tax)}",
                                color = Color.White,
                            )
                            Text(
                                "TOTAL ${LiveV2Codec.money(total)}   PAID ${LiveV2Codec.money(paid)}   DUE ${LiveV2Codec.money(balance)}",
                                color = Color.White,
                                fontWeight = FontWeight.ExtraBold,
                            )
                            // The first let swaps a missing "ledger" array for an empty one, so
                            // the loop runs zero times instead of failing on null.
                            item.optJSONArray("ledger").let { payments ->
                                payments ?: JSONArray()
                            }.let { payments ->
                                for (index in 0 until payments.length()) {
                                    val payment = payments.getJSONObject(index)
                                    Text(
                                        "  ${payment.optString("kind")} ${payment.optString("tender")} ${LiveV2Codec.money(payment.optInt("amount_cents"))} • ${payment.optString("station_id")}",
                                        color = Color(0xFF7FD48A),
                                        style = MaterialTheme.typography.labelMedium,
                                    )
                                }
                            }
                            // A PAYING check shows which station holds the payment lease, taken
                            // from lease_station.
                            if (status == "PAYING")
                                Text(
                                    "Payment in progress on ${item.optString("lease_station")}. Editing and other payments are blocked.",
                                    color = LabAmber,
                                )
                            if (status == "PAID")
                                Text(
                                    "PAID — this check is closed and read-only.",
                                    color = Color(0xFF7FD48A),
                                    fontWeight = FontWeight.Bold,
                                )
                        }
                        Column(
                            modifier = Modifier
                                .weight(0.52f)
                                .fillMaxHeight()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // getString throws if the check has no "id", unlike the opt calls
                            // above. The id keys the per-check db settings read here and below.
                            val unsentCount = item.optInt("unsent_count")
                            val checkId = item.getString("id")
                            // The pending kitchen batch is read from db on every recomposition. A
                            // non-blank value means an earlier send left a batch to resend.
                            val pendingBatch = db.setting(pendingBatchKey(checkId), "")
                            // Sending is enabled when not busy, the status is not VOID, and there
                            // are unsent lines or a stored batch. For example, unsentCount 2 with
                            // no batch shows "SEND 2". With a stored batch it shows "RETRY SEND"
                            // even when the count is 0. With a count of 0 and no batch the button
                            // is disabled.
                            Button(
                                modifier = Modifier.fillMaxWidth().height(52.dp),
                                enabled = !busy.value && status != "VOID" &&
                                    (unsentCount > 0 || pendingBatch.isNotBlank()),
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF7B3FD1)),
                                onClick = {
                                    sendToKitchen(item, db, connection, station, check, checks, message, scope, busy)
                                },
                            ) { Text(if (pendingBatch.isBlank()) "SEND $unsentCount" else "RETRY SEND") }
                            // The menu is shown only for OPEN checks, so lines cannot be added in
                            // PAYING, PAID or VOID states.
                            if (open) {
                                Row(
                                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                ) {
                                    // Category tabs only change category.value and stay enabled
                                    // while busy. The row scrolls horizontally when the names do
                                    // not fit.
                                    for (name in categories) {
                                        Button(
                                            colors = ButtonDefaults.buttonColors(
                                                containerColor = if (name == category.value) Color(0xFF1685F8) else LabMid,
                                            ),
                                            onClick = { category.value = name },
                                        ) { Text(name) }
                                    }
                                }
                                // The menu grid has three columns. For example, 7 items in the
                                // chosen category chunk into rows of 3, 3 and 1.
                                val categoryItems = menu.filter { it.category == category.value }
                                for (row in categoryItems.chunked(3)) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                                    ) {
                                        for (menuItem in row) {
                                            Button(
                                                modifier = Modifier.weight(1f).height(58.dp),
                                                enabled = !busy.value,
                                                contentPadding = PaddingValues(4.dp),
                                                onClick = {
                                                    addMenuItem(
                                                        menuItem, db, menuById, check, connection, station, checks,
                                                        message, scope, busy, editSnapshot, editNote, editingIsNew,
                                                        editing,
                                                    )
                                                },
                                            ) { Text(menuItem.name) }
                                        }
                                        // Keep a short last row aligned to three columns.
                                        repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                                    }
                                }
                            }
                            // A cash payment recorded locally that the server has not confirmed yet.
                            val pendingIntent = db.setting(pendingIntentKey(checkId), "")
                            // A stored cash intent takes the place of the normal payment controls,
                            // whatever the status. No new cash payment can be started until it is
                            // retried or discarded.
                            if (pendingIntent.isNotBlank()) {
                                // The stored text is parsed back into a JSONObject, and its
                                // amount_cents is shown. Both the parsed object and the raw string
                                // go to the retry handler.
                                val intent = JSONObject(pendingIntent)
                                Text(
                                    "Unconfirmed cash payment ${LiveV2Codec.money(intent.optInt("amount_cents"))}. Retry to confirm it with the server.",
                                    color = LabAmber,
                                )
                                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                    Button(
                                        enabled = !busy.value,
                                        onClick = {
                                            retryCashPayment(
                                                intent, pendingIntent, db, checkId, connection, station, item,
                                                check, checks, message, scope, busy,
                                            )
                                        },
                                    ) { Text("Retry") }
                                    OutlinedButton(
                                        enabled = !busy.value,
                                        onClick = {
                                            discardCashPayment(
                                                db, checkId, connection, intent, station,
                                                check, checks, message, scope, busy,
                                            )
                                        },
                                    ) { Text("Discard") }
                                }
                            } else if (open && item.optInt("balance_cents") > 0) {
                                // The amount due is the server's balance_cents. This branch is
                                // reached only when it is positive.
                                val due = item.optInt("balance_cents")
                                Text("CASH PAYMENT (LAB)", color = Color.White, fontWeight = FontWeight.Bold)
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                ) {
                                    // EXACT passes due as both the amount due and the amount
                                    // tendered. The blank pendingIntent read above is passed along
                                    // as well.
                                    Button(
                                        modifier = Modifier.weight(1f),
                                        enabled = !busy.value,
                                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)),
                                        onClick = {
                                            payCash(
                                                due, due, pendingIntent, db, checkId, connection, station, item,
                                                check, checks, message, scope, busy,
                                            )
                                        },
                                    ) { Text("EXACT ${LiveV2Codec.money(due)}") }
                                    // Quick-tender notes in cents: only notes above the due amount
                                    // are offered, and at most three. For example, due 1250 offers
                                    // 2000, 5000 and 10000, and due 300 offers 500, 1000 and 2000.
                                    // Due 10000 offers none, leaving only EXACT and the
                                    // other-amount field.
                                    for (amount in listOf(500, 1000, 2000, 5000, 10000).filter { it > due }.take(3)) {
                                        Button(
                                            modifier = Modifier.weight(1f),
                                            enabled = !busy.value,
                                            onClick = {
                                                payCash(
                                                    due, amount, pendingIntent, db, checkId, connection, station,
                                                    item, check, checks, message, scope, busy,
                                                )
                                            },
                                        ) { Text(LiveV2Codec.money(amount)) }
                                    }
                                }
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                                ) {
                                    // Free-entry tender, typed with the decimal keypad. The raw
                                    // text stays in otherAmount, and payOtherAmount receives the
                                    // holder and does the parsing.
                                    PosTextField(
                                        value = otherAmount.value,
                                        onValueChange = { otherAmount.value = it },
                                        modifier = Modifier.weight(1f),
                                        label = { Text("Other amount") },
                                        singleLine = true,
                                        keys = PosKeys.DECIMAL,
                                    )
                                    // Pay hands the due amount, the text holder and the same db,
                                    // check and list holders to payOtherAmount. Like the other
                                    // payment buttons, it is disabled while busy.
                                    Button(
                                        enabled = !busy.value,
                                        onClick = {
                                            payOtherAmount(
                                                due, otherAmount, pendingIntent, db, checkId, connection, station,
                                                item, check, checks, message, scope, busy,
                                            )
                                        },
                                    ) { Text("Pay") }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
