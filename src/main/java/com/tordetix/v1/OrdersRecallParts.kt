package com.tordetix.v1

import android.content.Context
import android.graphics.Typeface
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The RECALL ORDERS panel's pieces: its list rows are the server's checks as JSON, its menu the
// register's items by id.
typealias OrderRow = JSONObject
typealias ProtoItem = MenuItem

/** The thin face of the recall panel's BACK bar. */
val DThin: FontFamily = FontFamily(Typeface.create("sans-serif-thin", Typeface.NORMAL))

/** Recall bar colours on [c], with white text. */
@Composable
fun recallColors(c: Color): ButtonColors = ButtonDefaults.buttonColors(containerColor = c, contentColor = Color.White)

/** A recall bar: blue while picked, else white with ink text. */
@Composable
fun recallPick(selected: Boolean): ButtonColors =
    if (selected) recallColors(Look.blue) else ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Look.ink)

/** The picked bar gets no edge; the others a thin grey one. */
fun recallEdge(selected: Boolean): BorderStroke? = if (selected) null else BorderStroke(1.dp, Look.line)

/** An order type's colour on the recall list. */
fun recallTypeColor(type: String): Color = Color(orderTypeDefaults[type] ?: 0xFF45515F)

/** What the check's paid tenders came to, less what was given back. */
fun recallPaidTotal(c: JSONObject): Int = c.optInt("paid_cents") - recallMoneyBack(c)

/** What was given back on the check: refunds and refunded tips. */
fun recallMoneyBack(c: JSONObject): Int = c.optInt("refunded_cents") + c.optInt("tip_refunded_cents")

/** A paid check whose order has not been picked up yet. */
fun recallWaiting(c: JSONObject): Boolean =
    c.optString("status") == "PAID" && c.optString("fulfillment").let { it == "READY" || it == "WAITING" }

/** The check's status word and its colour. */
fun recallStatus(c: JSONObject): Pair<String, Color> = when (val st = c.optString("status")) {
    "VOID" -> "VOID" to Look.red
    "PAID" -> "PAID" to Look.green
    "PAYING" -> "PAYING" to Look.amber
    else -> st to Look.ink
}

/** The table a check was closed at ("Table 4"), or null when it had none. */
fun closedTableName(info: JSONObject?): String? =
    info?.optString("table_no")?.takeIf { it.isNotBlank() }?.let { "Table $it" }

/** Where a check came from, when not from a register: ONLINE, KIOSK... */
@Composable
fun recallSourceTag(info: JSONObject?) {
    val source = info?.optString("source").orEmpty()
    if (source.isNotBlank()) Text(source, Modifier.padding(end = 8.dp), color = Look.orange, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
}

/** One payment of a check (the first commit's [LiveChecksV2Lambda2]): tender, detail, amount and its order / tip
 *  split, in [refundColor] once voided. */
@Composable
fun RecallPaidPill(p: JSONObject, okColor: Color, refundColor: Color) = LiveChecksV2Lambda2(p, okColor, refundColor)

@Composable
fun ShowAllLabel() = Text("SHOW ALL", fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)

@Composable
fun VoidLabel(showVoid: MutableState<Boolean>) =
    Text(if (showVoid.value) "VOIDED ✓" else "VOIDED", fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)

@Composable
fun CloseLabel() = Text("CLOSE", fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)

/** A recall type's key label: the first commit's [PickedUpButtonContent] kind 3 (a type not picked has its colour dot). */
@Composable
fun RowScope.TypeLabel(t: String, typeFilter: MutableState<String>) = PickedUpButtonContent(t, typeFilter, 3)(this)

fun pickType(t: String, typeFilter: MutableState<String>) {
    typeFilter.value = t
}

/** The date picker of the PAST DATE tab, on the day shown, up to today (the first commit's SoldOutAction kind 9). */
fun openContext(context: Context, pastDay: MutableLongState, selectedId: MutableState<String?>) {
    SoldOutAction(context, pastDay, selectedId, 9)()
}

/** Card charges made just before a backup was restored, which the server does not hold. */
@Composable
fun RestoreCardsWarning() {
    if (CheckCardAlert.restoreOpen > 0) Surface(Modifier.fillMaxWidth().padding(top = 6.dp), RoundedCornerShape(6.dp), Look.red) {
        FloorTabItem(CheckCardAlert.restoreOpen, 1)()
    }
}

/** Tomorrow's catering orders. */
@Composable
fun CateringTomorrowNote() {
    if (FutureUi.tomorrow > 0) Surface(Modifier.fillMaxWidth().padding(top = 6.dp), RoundedCornerShape(6.dp), Color(0xFFFFE8B0)) {
        FloorTabItem(FutureUi.tomorrow, 3)()
    }
}

/** Row whose panes sit right to left for a left-handed employee; each pane lays out left to right. */
@Composable
fun HandedRow(leftHanded: Boolean, modifier: Modifier, content: @Composable RowScope.() -> Unit) {
    CompositionLocalProvider(LocalLayoutDirection provides if (leftHanded) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        Row(modifier) { CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) { content() } }
    }
}

/** FIND on the search line opens the first commit's FIND AN ORDER panel (RecallOrdersPanelContent). */
val recallFind = mutableStateOf(false)

/** SERVER CHECKS on the search line opens SERVER CHECKS • EDIT PILOT ([HostLambda4] kind 25) over the recall panel. */
val recallServerChecks = mutableStateOf(false)

/** The search line: the order search, the day of the PAST DATE tab (tap to pick another) and [extras]. */
@Composable
fun RecallSearchRow(
    showSlider: Boolean, pastDay: Long, query: String, onQuery: (String) -> Unit, onSelect: (String?) -> Unit,
    typing: Boolean, onTyping: (Boolean) -> Unit, extras: @Composable RowScope.() -> Unit, onContext: () -> Unit,
    onDay: (Long) -> Unit = {},
) {
    Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        // An order number typed picks its check for the ticket pane (not while a past day is chosen).
        PosOutlinedTextField(query, { onQuery(it); onTyping(it.isNotEmpty()); if (!showSlider) onSelect(it.trim()) },
            { Text("Order #, name or phone") }, Modifier.weight(1f), singleLine = true)
        if (typing) TextButton({ onQuery(""); onTyping(false) }) { Text("CLEAR") }
        // ‹ and › move the past day back or forward a day (the first commit's DayShiftAction).
        if (showSlider) Button(DayShiftAction(onDay, pastDay, 0), Modifier.height(56.dp)) { Text("‹") }
        if (showSlider) Button(onContext, Modifier.height(56.dp)) { Text(SimpleDateFormat("EEE MMM d", Locale.US).format(Date(pastDay))) }
        if (showSlider) Button(DayShiftAction(onDay, pastDay, 1), Modifier.height(56.dp)) { Text("›") }
        Button({ recallFind.value = true }, Modifier.height(56.dp)) { Text("FIND") }
        extras()
    }
}

/** The selected check on the recall panel: its lines, totals and payments, and OPEN while it is open. */
@Composable
fun RecallOrderTicket(
    db: TordetixDb, order: JSONObject?, menu: Map<String, ProtoItem>, busy: Boolean, pastDate: Boolean,
    whenText: (JSONObject) -> String, onOpen: () -> Unit, onMoney: (String?) -> Unit, tablesOnly: Boolean, onNotice: (String) -> Unit,
    onLoaded: (JSONObject) -> Unit = {},
) {
    if (order == null) {
        Text("Pick an order to see it here", Modifier.padding(20.dp), color = Look.muted)
        return
    }
    val st = order.optString("status")
    val openable = (st == "OPEN" || st == "PAYING") && !pastDate
    val lockedOn = order.optString("open_on").takeIf { it.isNotBlank() && it != Loyalty.station(db) }.orEmpty()
    val lines = remember(order) {
        val a = order.optJSONArray("lines")
        (0 until (a?.length() ?: 0)).map { a!!.getJSONObject(it) }.filter { !it.optBoolean("voided") }
            .map { LiveV2Codec.lineFromJson(it, menu).toString() }
    }
    Column(Modifier.fillMaxSize()) {
        RecallTicketHeader(order.optJSONObject("info"), order, lockedOn, openable)
        Text(whenText(order), Modifier.padding(horizontal = 12.dp), color = Look.muted, fontSize = 13.sp)
        Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(12.dp)) {
            lines.forEach { Text(it, color = Look.ink, fontSize = 16.sp, modifier = Modifier.padding(vertical = 3.dp)) }
        }
        val paid = Loyalty.capturedPayments(order)
        Surface(color = Look.navy) { RecallTicketTotals(ArrayList(paid), order, openable, st) }
        // Money on a check that took payments: its receipt again, a refund, or a payment voided.
        if (paid.isNotEmpty() && !tablesOnly) Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            listOf("RECEIPT", "REFUND", "VOID PAYMENT").forEach { a ->
                Button({ onMoney(a) }, Modifier.weight(1f).height(52.dp), enabled = !busy, colors = recallColors(Look.navy)) {
                    Text(a, fontWeight = FontWeight.Bold, maxLines = 1)
                }
            }
        }
        // A card sale whose result is not known: a manager marks it PAID or NOT PAID.
        if (order.optJSONObject("check_card") != null && !tablesOnly) Button({ onMoney("CHECK CARD") },
            Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(52.dp), enabled = !busy, colors = recallColors(Look.red)) {
            Text("CHECK CARD", fontWeight = FontWeight.ExtraBold)
        }
        // A table's check paid today goes back on its table: REOPEN TABLE, after a manager's PIN.
        if (tablesOnly && st == "PAID") Button({ onMoney("REOPEN TABLE") }, Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(52.dp),
            enabled = !busy, colors = recallColors(Look.navy), content = ComposableSingletons.LiveChecksV2Kt.lambda_6)
        // A table's check paid today: VOID PAYMENT, and ADJUST TIP on its card payment.
        if (tablesOnly && st == "PAID") PaidOnTableBarRecompose(db, order, menu, { onLoaded(it as JSONObject) }, { onNotice(it as String) }, !busy, 0)()
        // An open check's guest check, printed on this station's receipt printer.
        if (openable) Button({ onMoney("PRINT CHECK") }, Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(52.dp),
            enabled = !busy, colors = recallColors(Look.navy), content = `ComposableSingletons$OfflineKt`.lambda_2)
        if (openable && !tablesOnly) Button(
            { if (lockedOn.isBlank()) onOpen() else onNotice("Order #${order.optString("order_no")} is open on $lockedOn") },
            Modifier.fillMaxWidth().padding(8.dp).height(60.dp), enabled = !busy, colors = recallColors(Look.green),
        ) { Text("OPEN ORDER", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold) }
    }
}

/** Midnight today, local time, in epoch millis. */
fun ordersRecallStartOfToday(): Long = dayStart(0) * 1000

/**
 * Loads the checks of the tab shown into [rows]: open ones, those paid today, all of today or
 * all of the past day; voided checks only while [showVoid] is on, else none; in tables mode
 * only checks at a table.
 */
suspend fun ordersRecallPanelLoad(
    tablesOnly: Boolean, db: TordetixDb, tab: MutableState<String>, openCount: MutableState<Int>, pastDay: MutableLongState,
    paidCount: MutableState<Int>, showVoid: MutableState<Boolean>, rows: MutableState<List<OrderRow>>, message: MutableState<String>,
) {
    val list = withContext(Dispatchers.IO) { ordersRecallLoadAll(db, ordersRecallStartOfToday(), tab, openCount, pastDay, paidCount) }
    rows.value = (0 until list.length()).map { list.getJSONObject(it) }.filter {
        (it.optString("status") == "VOID") == showVoid.value &&
            (tab.value != "PAID TODAY" || it.optString("status") == "PAID") &&
            (!tablesOnly || closedTableName(it.optJSONObject("info")) != null)
    }.sortedByDescending { it.optLong("created_at") }
    message.value = ""
}

/** A tab bar: the first commit's [StaffEmployeeEditDialogLambda6] kind 1. Another tab is shown (and
 *  loads); the tab shown loads again ([LiveChecksRecall]); the pick is let go, and OPEN and PAID
 *  TODAY turn VOIDED off. */
@Suppress("UNCHECKED_CAST")
fun openTab(
    t: String, scope: CoroutineScope, tab: MutableState<String>, tablesOnly: Boolean, db: TordetixDb, openCount: MutableState<Int>,
    pastDay: MutableLongState, paidCount: MutableState<Int>, showVoid: MutableState<Boolean>, rows: MutableState<List<OrderRow>>,
    message: MutableState<String>, selectedId: MutableState<String?>,
) = StaffEmployeeEditDialogLambda6(1, t, scope, tab as MutableState<String?>, tablesOnly, db,
    openCount as MutableState<Any?> as MutableState<String?>, pastDay, paidCount as MutableState<Any?> as MutableState<Boolean>,
    showVoid, rows as MutableState<Any?> as MutableState<String>, message, selectedId)()

/** OPEN ORDER on the selected check: asks first while the register's ticket holds items. */
fun ordersRecallOpen(
    ticketItems: Int, busy: MutableState<Boolean>, rows: MutableState<List<OrderRow>>, askOpen: MutableState<String?>,
    message: MutableState<String>, db: TordetixDb, id: String, onOpen: (String) -> Unit, scope: CoroutineScope, force: Boolean,
) {
    if (ticketItems > 0 && !force) askOpen.value = id else onOpen(id)
}

/** The orders recall panel's on/off flag held in [flag]. */
fun getOrdersRecallPanelFlag(flag: androidx.compose.runtime.MutableState<Any?>): Boolean = flag.value == true
