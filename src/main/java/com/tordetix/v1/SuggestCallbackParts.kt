package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Names [SuggestCallback2] and [SuggestLambda3] call, read from their calls and the files beside them.

/**
 * Where an item prints: the kitchen and bar printers (receipt and report printers take no
 * tickets, as [MenuPrintRoutes] routes them) ticked in [route]; SAVE hands the new route to
 * [onPick], CANCEL runs [close].
 */
@Composable
fun PrintRoutePicker(db: TordetixDb, route: String, close: () -> Unit, onPick: (Any?) -> Unit) {
    val picked = remember(route) { mutableStateOf(route) }
    AlertDialog(
        onDismissRequest = close,
        title = { Text("PRINT TO", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                db.printers().filterNot { it.role.equals("Receipt", true) || it.role.equals("Report", true) }.forEach { p ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(p.id in printRouteIds(picked.value), { on ->
                            picked.value = if (on) addPrintRoute(picked.value, p.id) else removePrintRoute(picked.value, p.id)
                        })
                        Text("${p.name} (${p.role})")
                    }
                }
            }
        },
        confirmButton = { androidx.compose.material3.Button({ onPick(picked.value) }) { Text("SAVE") } },
        dismissButton = { androidx.compose.material3.TextButton(close) { Text("CANCEL") } },
    )
}

/**
 * REOPEN of a closed [order] in a dialog ([ClosedOrderRecoveryDialogContent]): the manager's PIN
 * first, then the reopen choices, whose "NONE" or "VOID" goes to [approved]; [cancel] is its
 * CANCEL, [dismiss] a tap outside.
 */
@Composable
fun ClosedOrderRecoveryDialog(order: OpenOrder, dismiss: () -> Unit, approved: (Any?) -> Unit, cancel: () -> Unit) {
    val scope = rememberCoroutineScope()
    val phase = remember { mutableStateOf("PIN") }
    val pin = remember { mutableStateOf("") }
    val bad = remember { mutableStateOf(false) }
    Dialog(onDismissRequest = dismiss) {
        ClosedOrderRecoveryDialogContent(order, scope, { approved(it) }, cancel, phase, pin, bad)
    }
}

/**
 * Waits for the customer display's answer to USE_REWARD command [id], as [awaitRewardAck] does,
 * reading the display's state from [state] (its JSON text): [done] is told true once it is used,
 * false when refused or after 12 s.
 */
fun RewardReplyJob(done: (Any?) -> Unit, id: String, state: MutableState<String>, @Suppress("UNUSED_PARAMETER") unused: Any?):
    suspend CoroutineScope.() -> Unit = {
    val seen = mutableStateOf<JSONObject?>(null)
    awaitRewardAck(id, { done(it) }, object : MutableState<JSONObject?> by seen {
        override var value: JSONObject?
            get() = runCatching { JSONObject(state.value) }.getOrNull()
            set(v) { seen.value = v }
    })
}

/** [HandheldScreenPayGift] as [SuggestCallback2] calls it, with one more (unused) argument. */
fun HandheldScreenPayGift(cents: Int, db: TordetixDb, state: HandheldState, check: JSONObject, cardNo: String, defaultType: String, @Suppress("UNUSED_PARAMETER") unused: Any?):
    suspend CoroutineScope.() -> Unit = HandheldScreenPayGift(cents, db, state, check, cardNo, defaultType)

/** COUPON on check [checkId] ([AppInfo.CouponDialog]) as its restart lambda hands it: [check] is
 *  the check itself (its id when [checkId] is blank), [apply] puts a code on it and reports a
 *  failure to its second argument. */
@Composable
fun AppInfo.CouponDialog(db: TordetixDb, checkId: String, close: () -> Unit, check: JSONObject, apply: (Any?, Any?) -> Unit) =
    CouponDialog(db, checkId.ifBlank { check.optString("id") }.ifBlank { null }, { code, fail -> apply(code, fail) }, close)

/** An order-type tile ([TypeTile]) on its own row: [title] over [subtitle], [badge] above, on [accent]. */
@Composable
fun Qr.TypeTile(subtitle: String, badge: String, title: String, accent: Color, onClick: () -> Unit) =
    Row { TypeTile(title, subtitle, badge, accent, onClick) }

/** A note typed in a dialog: [title], the note [value] (each change to [onValueChange]), SAVE runs
 *  [onSave], CANCEL [onDismiss]. */
@Composable
fun NotePanel(title: String, value: String, onValueChange: (Any?) -> Unit, onSave: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.ExtraBold) },
        text = { PosOutlinedTextField(value, { onValueChange(it) }, { Text("Note") }, Modifier.fillMaxWidth()) },
        confirmButton = { androidx.compose.material3.Button(onSave) { Text("SAVE") } },
        dismissButton = { androidx.compose.material3.TextButton(onDismiss) { Text("CANCEL") } },
    )
}

/** The bank key's text in the handheld's menu ([HandheldMenuItems]): MY BANK • BANK OUT once
 *  [banked], else BANK IN ([DriverModeSwitchContent]'s bank label). */
@Composable
fun DriverModeSwitch(@Suppress("UNUSED_PARAMETER") compact: Boolean, banked: Boolean) = DriverModeSwitchContent(1, banked)()

/** The cashier shift key's text in the handheld's menu ([HandheldMenuItems]): the open [shift]'s number, or none open. */
@Composable
fun SeatCourseBarItem(shift: TordetixDb.CashierShift?) = Text(if (shift == null) "\uD83D\uDCB5 CASHIER SHIFT" else "\uD83D\uDCB5 SHIFT #${shift.shiftNo}")
