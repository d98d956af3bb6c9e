package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Whether the closed-tables view is shown. Kept in memory only; off by default.
object ClosedTables {
    /**
     * This is backed by Compose state, so readers recompose when it is toggled.
     */
    var open by androidx.compose.runtime.mutableStateOf(false)
}

/** CLOSED TABLES (on the table map): today's checks closed at a table, on the recall panel in
 *  tables mode, where a manager reopens one. */
@androidx.compose.runtime.Composable
fun AppInfo.ClosedTablesScreen(db: TordetixDb, menu: Map<*, *>, compact: Boolean) {
    androidx.compose.ui.window.Dialog({ ClosedTables.open = false }, androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
        androidx.compose.material3.Surface(androidx.compose.ui.Modifier.fillMaxSize(), color = Look.bg) {
            @Suppress("UNCHECKED_CAST")
            OrdersRecallPanel(db, {}, { ClosedTables.open = false }, 0, null, menu as Map<String, ProtoItem>, true, 0, false, false, compact)
        }
    }
}

/** REOPEN TABLE on a table's check closed today: after a manager's PIN, the reason, then REOPEN
 *  puts it back on its table; when that table is taken, the free ones are offered. [done] gets
 *  what happened ("" when cancelled). */
@androidx.compose.runtime.Composable
fun AppInfo.ReopenTableDialog(db: TordetixDb, check: JSONObject, done: (String) -> Unit) {
    val approved = remember { mutableStateOf(false) }
    if (!approved.value) { ManagerPinOnlyDialog("REOPEN TABLE • MANAGER", { done("") }, managerOnly = true) { approved.value = true }; return }
    val scope = rememberCoroutineScope()
    val asking = remember { mutableStateOf<Any?>(true) }
    val reason = remember { mutableStateOf<Any?>("") }
    val free = remember { mutableStateOf<Any?>(emptyList<Pair<String, String>>()) }
    val error = remember { mutableStateOf<Any?>("") }
    val busy = remember { mutableStateOf<Any?>(false) }
    val picker = remember { mutableStateOf<Any?>(false) }
    val name = closedTableName(check.optJSONObject("info")) ?: "#" + check.optString("order_no")
    @Suppress("UNCHECKED_CAST")
    AlertDialog({ done("") },
        title = { Text("REOPEN ${name.uppercase()}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (asking.value == true) PosOutlinedTextField(reason.value as String, { reason.value = it }, { Text("Why is it reopened?") }, Modifier.fillMaxWidth())
                (error.value as String).takeIf { it.isNotBlank() }?.let { Text(it, color = Look.red, fontWeight = FontWeight.Bold) }
                for ((id, label) in free.value as List<Pair<String, String>>)
                    Button(ReopenTableDialogSendAction(id, scope, reason, free, done, name, db, check, error, busy, picker),
                        Modifier.fillMaxWidth(), enabled = busy.value != true) { Text("TABLE $label") }
            }
        },
        confirmButton = {
            if (asking.value == true) Button(ReopenTableDialogSendAction(asking, scope, reason, free, done, name, check.optJSONObject("info")?.optString("table"),
                db, check, error, busy), enabled = (reason.value as String).isNotBlank() && busy.value != true) { Text("REOPEN") }
        },
        dismissButton = { TextButton({ done("") }) { Text("CANCEL") } })
}

/** Sends the reopen of [check] at [table] ([reopenTableDialogSendTask]). */
@Suppress("UNCHECKED_CAST")
fun AppInfo.reopenTableDialogSend(
    reason: MutableState<Any?>, free: MutableState<Any?>, error: MutableState<Any?>, busy: MutableState<Any?>, db: TordetixDb,
    name: String?, table: String?, pre: String?, done: (String) -> Unit, scope: CoroutineScope, check: JSONObject,
) {
    busy.value = true
    error.value = ""
    scope.launch {
        reopenTableDialogSendTask(done, name.orEmpty(), pre, db, check, reason as MutableState<String>, table.orEmpty(),
            free as MutableState<List<Pair<String, String>>>, error as MutableState<String>, busy as MutableState<Boolean>)
    }
}

fun AppInfo.reopenTableDialogSetBusy(busy: MutableState<Boolean>, on: Boolean) { busy.value = on }

/** On a table's check paid today (CLOSED TABLES): VOID PAYMENT, and ADJUST TIP on a card payment
 *  (the card-tip prompt, [TipPromptDialog]).
 *  Each starts on the check loaded again ([loaded] gets it) and loads it again once done; [done]
 *  gets the line that says what was done. */
@androidx.compose.runtime.Composable
fun AppInfo.PaidOnTableBar(db: TordetixDb, check: JSONObject, menu: Map<*, *>, loaded: (Any?) -> Unit, done: (Any?) -> Unit, enabled: Boolean = true) {
    val scope = rememberCoroutineScope()
    val action = remember { mutableStateOf<Any?>(null) }
    val msg = remember { mutableStateOf<Any?>("") }
    val busy = remember { mutableStateOf<Any?>(false) }
    val id = check.optString("id")
    val fresh: suspend () -> Any? = { Loyalty.get(Loyalty.connection(db), id) }
    val finish = PaidOnTableBarFinishAction(scope, action, busy, loaded, db, id, 0)
    val close: (String) -> Unit = { line -> finish(line); if (line.isNotBlank()) done(line) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Button(PaidOnTableBarStartAction(scope, action, msg, loaded, fresh, busy, 0), Modifier.weight(1f).height(52.dp),
            enabled = enabled && busy.value != true, colors = recallColors(Look.navy), content = ComposableSingletonsClosedTables.lambda_4)
        if (Loyalty.capturedPayments(check).any { it.optString("tender") == "CARD" })
            Button(PaidOnTableBarStartAction(scope, action, msg, loaded, fresh, busy, 1), Modifier.weight(1f).height(52.dp),
                enabled = enabled && busy.value != true, colors = recallColors(Look.navy), content = ComposableSingletonsClosedTables.lambda_5)
    }
    (msg.value as String).takeIf { it.isNotBlank() }?.let { Text(it, Modifier.padding(horizontal = 8.dp), color = Look.red, fontWeight = FontWeight.Bold) }
    if (action.value == "VOID PAYMENT") ServerOrderMoneyDialog(db, "VOID PAYMENT", id, menu, close)
    if (action.value == "TIP") FullService.tipAsk?.let { ask ->
        TipPromptDialog(db, ask) { tip -> close(tip?.let { "Tip ${LiveV2Codec.money(it)} saved • order #${ask.orderNo}" }.orEmpty()) }
    }
}

/** Starts [label] of the paid-on-table bar ([paidOnTableBarStartTask]). */
fun AppInfo.paidOnTableBarStart(
    scope: CoroutineScope, action: MutableState<Any?>, msg: MutableState<Any?>, loaded: (Any?) -> Unit, save: suspend () -> Any?,
    busy: MutableState<Any?>, label: String,
) {
    busy.value = true
    msg.value = ""
    // ADJUST TIP asks the card-tip prompt ([FullService.tipAsk]) for the check loaded again.
    val load: (Any?) -> Unit = if (label != "TIP") loaded else { c -> FullService.tipAsk = paidOnTableTipAsk(c as JSONObject); loaded(c) }
    scope.launch { paidOnTableBarStartTask(load, label, save, action, msg, busy) }
}

/** Closes the bar's dialog; when [line] says something was done, check [id] is loaded again ([paidOnTableBarFinishTask]). */
fun AppInfo.paidOnTableBarFinish(
    scope: CoroutineScope, action: MutableState<Any?>, busy: MutableState<Any?>, loaded: (Any?) -> Unit, db: TordetixDb, id: String, line: String,
) {
    action.value = null
    if (line.isBlank()) return
    busy.value = true
    scope.launch { paidOnTableBarFinishTask(loaded, db, id); busy.value = false }
}

/** The tip prompt ADJUST TIP asks on [check]: its first card payment still without a tip, else its
 *  first card payment. */
fun AppInfo.paidOnTableTipAsk(check: JSONObject): FullService.TipAsk {
    val cards = Loyalty.capturedPayments(check).filter { it.optString("tender") == "CARD" }
    val p = cards.firstOrNull { FullService.missingTip(it) } ?: cards.firstOrNull() ?: throw IllegalStateException("No card payment on this check")
    val info = check.optJSONObject("info")
    return FullService.TipAsk(check, p.optString("intent_id"), p.optLong("amount_cents"),
        info?.optString("server")?.ifBlank { null } ?: info?.optString("employee").orEmpty(), check.optString("order_no"))
}
