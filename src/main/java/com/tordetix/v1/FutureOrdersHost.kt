package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The future (catering) orders over the app while [FutureUi.list] is on (RECALL's "Tomorrow: N
 * catering orders" › View): the first commit's panel ([NoSaleDialogContent]) with the store
 * server's waiting orders ([loadFutureOrdersDialog]); and the one being made or changed
 * ([FutureUi.edit]: CHECK OPTIONS › FUTURE ORDER, or a row's EDIT) in its editor ([FutureOrderEditor]).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppInfo.FutureOrdersHost(db: TordetixDb) {
    FutureUi.edit?.let { check -> key(check.optString("id")) { FutureOrderEditor(db, check) } }
    if (FutureUi.list) FutureOrdersDialog(db) { FutureUi.list = false }
}

/** The future orders panel ([FutureOrdersHost]'s list; the manager tools open it too): [close] closes it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppInfo.FutureOrdersDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val msg = remember { mutableStateOf<Any?>("") }
    val rows = FutureUi.rows
    val cancelAsk = remember { mutableStateOf<Any?>(false) }
    val sure = remember { mutableStateOf<Any?>(false) }
    LaunchedEffect(Unit) { rows.value = emptyList<JSONObject>(); loadFutureOrdersDialog(scope, db, rows as MutableState<List<JSONObject>>, msg as MutableState<String>) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        NoSaleDialogContent(scope, db, close, msg, rows, cancelAsk, sure, 2).Content()
    }
}

/**
 * One waiting future order of the panel, in the first commit's row ([voidOrderRow]): when, who,
 * total, deposit and paid; OPEN puts it on the order screen ([loadFutureOrder]), to add to it or
 * take its deposit; EDIT opens its editor ([editFutureOrder]); while it is [parked] for its day,
 * SEND NOW sends it to the kitchen at once ([sendFutureOrder]) and CANCEL (these two labels the first
 * commit's future-order holder's, `ComposableSingletons$FutureOrdersKt`) asks whether what was paid goes back
 * ([FutureOrdersPaidText], [FutureOrdersButtons]; [cancelFutureOrder]), each step after a manager's PIN.
 * [cancelAsk] and [sure] are the panel's, not the row's: on while it asks for that PIN, and while
 * the step approved runs; no other row's step starts meanwhile.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun voidDialogContent(scope: CoroutineScope, db: TordetixDb, order: JSONObject, close: () -> Unit, parked: Boolean,
                      msg: MutableState<String?>, cancelAsk: MutableState<Boolean>, sure: MutableState<Boolean>) {
    val ask = remember { mutableStateOf<Pair<String, suspend () -> Unit>?>(null) }
    val text = msg as MutableState<String>
    val rows = FutureUi.rows as MutableState<List<JSONObject>>
    fun asking(what: String, run: suspend () -> Unit) { ask.value = what to run; cancelAsk.value = true }
    // CANCEL's question (the first commit's FutureOrdersPaidText and FutureOrdersButtons): 3 or more days
    // before, what was paid goes back; else the deposit is kept unless a manager refunds it.
    val question = remember { mutableStateOf<JSONObject?>(null) }
    val cancelGo = remember { mutableStateOf<JSONObject?>(null) }
    val refundSure = remember { mutableStateOf<JSONObject?>(null) }
    val paid = order.optLong("paid_cents")
    val days = (order.optLong("at") - System.currentTimeMillis() / 1000) / 86400.0
    val early = days >= 3
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("#${order.optString("order_no")} \u2022 ${fWhen(order.optLong("at"))} \u2022 ${order.optString("name")}",
            color = Color.White, fontWeight = FontWeight.ExtraBold)
        Text("Total ${fMoney(order.optLong("total_cents"))} \u2022 deposit ${fMoney(order.optLong("deposit_cents"))} \u2022 paid ${fMoney(order.optLong("paid_cents"))}",
            color = Color.LightGray)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton({ scope.launch { loadFutureOrder(close, db, order, msg) } }) { Text("OPEN", color = Color.White) }
            OutlinedButton({ scope.launch { editFutureOrder(db, order, msg) } }) { Text("EDIT", color = Color.White) }
            if (parked) {
                val free = !cancelAsk.value && !sure.value
                Button({ asking("SEND NOW") { sendFutureOrder(order, db, text, scope, rows) } }, enabled = free, content = `ComposableSingletons$FutureOrdersKt`.lambda_17)
                OutlinedButton({ question.value = order }, enabled = free, content = `ComposableSingletons$FutureOrdersKt`.lambda_16)
            }
        }
    }
    if (question.value != null) AlertDialog({ question.value = null }, confirmButton = {}, text = {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            FutureOrdersPaidText(paid, early, days)()
            FutureOrdersButtons(order, early, paid, cancelGo, question, refundSure)()
        }
    })
    LaunchedEffect(cancelGo.value) { if (cancelGo.value != null) { cancelGo.value = null; asking("CANCEL") { cancelFutureOrder(order, db, early, text, scope, rows) } } }
    LaunchedEffect(refundSure.value) { if (refundSure.value != null) { refundSure.value = null; asking("CANCEL & GIVE BACK") { cancelFutureOrder(order, db, true, text, scope, rows) } } }
    ask.value?.let { (what, run) ->
        ManagerPinOnlyDialog("$what \u2022 MANAGER PIN", { ask.value = null; cancelAsk.value = false }, managerOnly = true) {
            ask.value = null
            cancelAsk.value = false
            sure.value = true
            scope.launch { try { run() } finally { sure.value = false } }
        }
    }
}

/** Day [day] of [days] at [hour] (1 to 12, [pm]) and [minute], in epoch seconds. */
fun timeOf(days: List<Calendar>, day: Int, hour: Int, minute: Int, pm: Boolean): Long {
    val c = (days.getOrNull(day) ?: days.first()).clone() as Calendar
    c.set(Calendar.HOUR_OF_DAY, hour % 12 + if (pm) 12 else 0)
    c.set(Calendar.MINUTE, minute)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    return c.timeInMillis / 1000
}

/**
 * The first commit's future-order editor ([FutureOrderDialog3]) on [check]: the next 14 days, the
 * customer from the check's info, the deposit (half the order unless set: Deposit, in percent or
 * dollars, with a manager's PIN); Save sends it to the store server ([saveFutureOrder]), which
 * asks for a manager's PIN for no deposit at all.
 */
@Composable
private fun FutureOrderEditor(db: TordetixDb, check: JSONObject) {
    val scope = rememberCoroutineScope()
    val info = check.optJSONObject("info") ?: JSONObject()
    val old = info.optJSONObject("future")
    val days = remember { (0 until 14).map { Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, it) } } }
    val at = remember {
        Calendar.getInstance().apply {
            if (old != null) timeInMillis = old.optLong("at") * 1000 else { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }
        }
    }
    fun st(v: String) = mutableStateOf(v)
    val day = remember { mutableStateOf(days.indexOfFirst { it[Calendar.DAY_OF_YEAR] == at[Calendar.DAY_OF_YEAR] && it[Calendar.YEAR] == at[Calendar.YEAR] }.coerceAtLeast(0)) }
    val hour = remember { mutableStateOf(at[Calendar.HOUR].let { if (it == 0) 12 else it }) }
    val minute = remember { mutableStateOf(at[Calendar.MINUTE] / 15 * 15) }
    val pm = remember { mutableStateOf(at[Calendar.AM_PM] == Calendar.PM) }
    val saved = remember { mutableStateOf<JSONObject?>(null) }
    val requests = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val requestId = remember { st(old?.optString("request_id").orEmpty()) }
    val name = remember { st(info.optString("name")) }
    val phone = remember { st(Loyalty.digits(info.optString("phone"))) }
    val email = remember { st(info.optString("email")) }
    val kind = remember { st(old?.optString("kind")?.takeIf { it.isNotBlank() } ?: if (info.optString("type") == "DELIVERY") "DELIVERY" else "PICKUP") }
    val address = remember { st(info.optString("address")) }
    val notes = remember { st(info.optString("notes")) }
    val depMode = remember { st("") }
    val depBy = remember { st("") }
    val askDep = remember { mutableStateOf(false) }
    val msg = remember { st("") }
    val busy = remember { mutableStateOf(false) }
    val depValue = remember { st("") }
    val pin = remember { mutableStateOf<String?>("") }
    val total = check.optLong("total_cents")
    val deposit = when (depMode.value) {
        "$" -> Math.round((depValue.value.toDoubleOrNull() ?: 0.0) * 100)
        "%" -> Math.round(total * Math.round(depValue.value.toDoubleOrNull() ?: 0.0) / 100.0)
        else -> old?.optLong("deposit_cents") ?: Math.round(total / 2.0)
    }
    val close = { FutureUi.edit = null }
    LaunchedEffect(Unit) { loadFutureRequests(old, db, requests) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        FutureOrderDialog3(scope, days, deposit, db, check, old, close, saved, requests, requestId, name, phone, email, kind, address, notes,
            day, pm, hour, minute, total, depMode, depBy, askDep, msg, busy, depValue, pin.cast(),
            FutureOrderSaveAction(scope, busy, msg, deposit, days, day.cast(), hour.cast(), minute.cast(), pm.cast(), kind.cast(), name.cast(),
                phone.cast(), address.cast(), notes.cast(), email.cast(), requestId.cast(), depMode.cast(), depBy, depValue.cast(), db, check,
                saved.cast(), pin))()
    }
    if (askDep.value) {
        val mode = remember { st("%") }
        val value = remember { st("") }
        AlertDialog({ askDep.value = false },
            confirmButton = { Button(LoyaltyLambda9(mode, depMode, value, depValue, pin, 1), enabled = value.value.toDoubleOrNull() != null) { Text("OK") } },
            dismissButton = { TextButton({ askDep.value = false }) { Text("CANCEL") } },
            title = { Text("DEPOSIT", fontWeight = FontWeight.ExtraBold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (m in listOf("%", "$")) Button({ mode.value = m }, enabled = mode.value != m) { Text(if (m == "%") "PERCENT" else "DOLLARS") }
                    }
                    PosOutlinedTextField(value.value, { value.value = it }, { Text(if (mode.value == "%") "Percent of the order" else "Dollars") },
                        Modifier.fillMaxWidth(), singleLine = true, keyboardType = KeyboardType.Decimal)
                }
            })
    }
    // A deposit set, or a save with none, waits for a manager's PIN; closing it drops the deposit set.
    pin.value?.takeIf { it == "SAVE" || it == "DEPOSIT" }?.let { type ->
        ManagerPinOnlyDialog(if (type == "SAVE") "NO DEPOSIT \u2022 MANAGER PIN" else "DEPOSIT \u2022 MANAGER PIN",
            FutureOrderResetAction(type, pin, depMode, depValue, 0), managerOnly = true,
            onVerified = FutureOrderSubmitAction(type, pin, depBy, askDep, scope, busy, msg, deposit, days, day.cast(), hour.cast(),
                minute.cast(), pm.cast(), kind.cast(), name.cast(), phone.cast(), address.cast(), notes.cast(), email.cast(),
                requestId.cast(), depMode.cast(), depValue.cast(), db, check, saved.cast()))
    }
}

/** The time picked in the future-order dialog ([timeOf]) from its day, hour, minute and AM/PM states. */
fun futureOrderDialogAt(days: List<*>, day: MutableState<*>, hour: MutableState<*>, minute: MutableState<*>, pm: MutableState<*>): Long =
    @Suppress("UNCHECKED_CAST")
    timeOf(days as List<Calendar>, day.value as Int, hour.value as Int, minute.value as Int, pm.value as Boolean)
