package com.tordetix.v1

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// The recall list's and the live checks' pieces that their files call.

/** A recall row's content: the check's number, type, name, time and status. */
internal typealias OrdersRecallItemContent = RecallRowContent

/** A double tap on a recall row: the first commit's [OrdersRecallOpenLambda], which opens the check while it is open or being paid. */
fun openTicketClick(
    ticketItems: Int, busy: MutableState<Boolean>, rows: MutableState<List<JSONObject>>, askOpen: MutableState<String?>,
    message: MutableState<String>, db: TordetixDb, id: String, onOpen: (String) -> Unit, scope: CoroutineScope, active: Boolean,
): () -> Unit = OrdersRecallOpenLambda(active, id, ticketItems, scope, busy, rows, askOpen, { onOpen(it as String) }, db, message)

/** A tap on a recall row: picks its check for the ticket pane, or lets it go when it is the one picked. */
fun selectionClick(selected: Boolean, id: String, selectedId: MutableState<String?>, classId: Int): () -> Unit =
    { selectedId.value = if (selected) null else id }

/** The recall list's one row while no check is listed: why, unless the message line says so. */
@Composable
fun LazyItemScope.ordersRecallEmptyRow(
    askOpen: MutableState<String?>, rows: MutableState<List<JSONObject>>, busy: MutableState<Boolean>, message: MutableState<String>,
) {
    if (message.value.isBlank()) Text(if (busy.value) "Loading orders…" else "No orders", Modifier.padding(20.dp), color = Look.muted)
}

/** Check [i] of [list] on the recall list: an [OrdersRecallItem]. */
@Composable
fun LazyItemScope.ordersRecallRow(
    i: Int, list: List<JSONObject>, ticketItems: Int, scope: CoroutineScope, onOpen: (String) -> Unit, db: TordetixDb,
    selectedId: MutableState<String?>, tab: MutableState<String>, moneyAction: MutableState<String?>, notice: MutableState<String>,
    askOpen: MutableState<String?>, whenText: (JSONObject) -> String, busy: MutableState<Boolean>,
) {
    OrdersRecallItem(ArrayList(list), ticketItems, scope, onOpen, db, selectedId, busy, mutableStateOf(list), askOpen, notice, whenText, tab)(this, i)
}

/** The recall list loaded again for the refreshers ([ordersRecallRefresh8], [ordersRecallRefresh9]): [rows] and
 *  [message] are the panel's own list and message line, which it keeps as a list of checks and a text. */
@Suppress("UNCHECKED_CAST")
suspend fun load(
    tablesOnly: Boolean, db: TordetixDb, tab: MutableState<String>, openCount: MutableState<Int>, pastDay: MutableLongState,
    paidCount: MutableState<Int>, showVoid: MutableState<Boolean>, rows: MutableState<JSONArray?>, message: MutableState<String?>,
) = ordersRecallPanelLoad(tablesOnly, db, tab, openCount, pastDay, paidCount, showVoid, rows as MutableState<List<OrderRow>>,
    message as MutableState<String>)

/** OPEN on a recall row: [ordersRecallOpen] with the panel's states. */
@Suppress("UNCHECKED_CAST")
fun ordersRecallPanelOpen(
    ticketItems: Int, busy: MutableState<*>, rows: MutableState<*>, askOpen: MutableState<*>, message: MutableState<*>,
    db: TordetixDb, id: String, onOpen: (Any?) -> Unit, scope: CoroutineScope, force: Boolean,
) = ordersRecallOpen(ticketItems, busy as MutableState<Boolean>, rows as MutableState<List<OrderRow>>, askOpen as MutableState<String?>,
    message as MutableState<String>, db, id, onOpen, scope, force)

/**
 * The adjustments report's days for the range picked, in epoch seconds (the end exclusive):
 * CUSTOM reads the dates of [custom] as [Qr.label] wrote them.
 */
fun adjustmentsReportWindow(range: MutableState<String>, custom: MutableState<String>): Pair<Long, Long> = when (range.value) {
    "YESTERDAY" -> dayStart(-1) to dayStart(0)
    "LAST 7 DAYS" -> dayStart(-6) to dayStart(1)
    "THIS MONTH" -> dayStart(1 - Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) to dayStart(1)
    "CUSTOM" -> custom.value.split(" – ").map { SimpleDateFormat("MMM d, yyyy", Locale.US).parse(it)!!.time / 1000 }
        .let { it.first() to recallNextDay(it.last() * 1000) / 1000 }
    else -> dayStart(0) to dayStart(1)
}

/** The store server's open live checks into [checks], and the one shown into [check] as it stands now. */
suspend fun reloadChecks(check: MutableState<JSONObject?>, conn: LocalServerApi.Connection, checks: MutableState<JSONArray>) {
    checks.value = withContext(Dispatchers.IO) { LiveChecksV2DialogReloadList(conn)(this) }
    val shown = check.value ?: return
    check.value = withContext(Dispatchers.IO) { LiveChecksV2DialogReloadItem(conn, shown.getString("id"))(this) }
}

/** One order kept on this register in the recall list: its number, total, status and last change. */
@Composable
fun RecallOrderRow(db: TordetixDb, order: OpenOrder, scope: CoroutineScope, msg: MutableState<String>) {
    Row(Modifier.padding(12.dp)) {
        Text("#${order.orderNo}", Modifier.padding(end = 12.dp), color = Color.White, fontWeight = FontWeight.ExtraBold)
        Text(LiveV2Codec.money(LiveV2Codec.cents(order.total)), Modifier.padding(end = 12.dp), color = Color.White)
        Text(order.status, Modifier.padding(end = 12.dp), color = Color.White)
        Text(SimpleDateFormat("MMM d h:mm a", Locale.US).format(Date(order.updatedAt)), color = Color.LightGray)
    }
}

/**
 * The order search's date picker for [which] (DATE, FROM or TO), written as yyyy-MM-dd: a single
 * date clears the range, either end of the range clears the single date.
 */
fun chooseDate(context: Context, date: MutableState<String>, from: MutableState<String>, to: MutableState<String>, which: String) {
    val c = Calendar.getInstance()
    DatePickerDialog(context, { _, y, m, d ->
        val day = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)
        when (which) {
            "FROM" -> { from.value = day; date.value = "" }
            "TO" -> { to.value = day; date.value = "" }
            else -> { date.value = day; from.value = ""; to.value = "" }
        }
    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
}

/** The recall panel's refresh after a money dialog ([ordersRecallRefresh8]), from [RecallResultHandler]'s untyped states. */
@Suppress("UNCHECKED_CAST")
fun recallRefresh(
    tablesOnly: Boolean, db: TordetixDb, tab: MutableState<Any?>, openCount: MutableState<Any?>, pastDay: MutableLongState,
    paidCount: MutableState<Any?>, showVoid: MutableState<Any?>, rows: MutableState<Any?>, message: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    ordersRecallRefresh8(tablesOnly, db, tab as MutableState<String>, openCount as MutableState<Int>, pastDay, paidCount as MutableState<Int>,
        showVoid as MutableState<Boolean>, rows as MutableState<JSONArray?>, message as MutableState<String?>)
}

/**
 * LOCAL ORDERS of RECALL ORDERS: the orders kept on this register, newest first, in the first commit's rows
 * ([recallOrderItems]: a tap picks one, a double tap opens it). A closed one opens after the manager's REOPEN
 * ([ClosedOrderRecoveryDialog], the first commit's SuggestCallback2 kind 5), which hands [reopen] its choice.
 */
@Composable
fun RecallLocalOrders(db: TordetixDb, open: (OpenOrder) -> Unit, reopen: (OpenOrder, Any?) -> Unit, close: () -> Unit) {
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val orders = androidx.compose.runtime.remember { db.orders(null) }
    val selected = androidx.compose.runtime.remember { mutableStateOf<OpenOrder?>(null) }
    val closed = androidx.compose.runtime.remember { mutableStateOf<OpenOrder?>(null) }
    val msg = androidx.compose.runtime.remember { mutableStateOf("") }
    androidx.compose.material3.AlertDialog(close, confirmButton = { TextButton(close) { Text("CLOSE") } },
        title = { Text("LOCAL ORDERS", fontWeight = FontWeight.ExtraBold) },
        text = {
            androidx.compose.foundation.lazy.LazyColumn {
                recallOrderItems(orders, Look.blue, Look.navy, { o -> if (o.status == "CLOSED") closed.value = o else open(o) }, selected, scope, db, msg)
            }
        })
    closed.value?.let { o -> SuggestCallback2(o, { closed.value = null }, { choice: Any? -> closed.value = null; reopen(o, choice) }, { closed.value = null }, 5)() }
}
