/*
 * Builds the recall-orders screen. OrdersRecallPanel creates every piece of screen state and
 * reloads the check list whenever the tab, past day or void toggle changes. It then filters the
 * loaded rows by type, by the signed-in employee, by search text and by the find-an-order fields.
 * The filtered list and the picked check go to the two-pane layout function, which shows the
 * ticket pane, the list pane or both. The list pane is a composable class that writes back into
 * the same MutableState objects the panel created, and the money-action and open-confirm overlays
 * are drawn after the layout, driven by moneyAction and askOpen.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import org.json.JSONObject
import org.json.JSONArray
import androidx.compose.material3.AlertDialog
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds the list pane's inputs as constructor fields so the pane can be invoked like a composable
 * lambda. The MutableState fields are the panel's own holders, so every write here (tab, query,
 * selection, type filter, day) is seen by OrdersRecallPanel on its next recomposition. A fresh
 * instance is built on each recomposition of the layout and invoked at once.
 */
private class OrdersRecallPanelContent(
    private val context: Context,
    private val types: List<String>,
    private val shown: ArrayList<OrderRow>,
    private val ticketItems: Int,
    private val scope: CoroutineScope,
    private val onOpen: (String) -> Unit,
    private val db: TordetixDb,
    private val whenText: (OrderRow) -> String,
    private val tablesOnly: Boolean,
    private val bar: RoundedCornerShape,
    private val compact: Boolean,
    private val close: () -> Unit,
    private val tab: MutableState<String>,
    private val openCount: MutableState<Int>,
    private val pastDay: MutableLongState,
    private val paidCount: MutableState<Int>,
    private val showVoid: MutableState<Boolean>,
    private val rows: MutableState<List<OrderRow>>,
    private val message: MutableState<String>,
    private val selectedId: MutableState<String?>,
    private val query: MutableState<String>,
    private val typing: MutableState<Boolean>,
    private val localOrders: Int,
    private val openLocal: () -> Unit,
    private val mine: MutableState<Boolean>,
    private val typeFilter: MutableState<String>,
    private val notice: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val askOpen: MutableState<String?>,
    private val moneyAction: MutableState<String?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The tab bar, search row, optional type filter, notice, message and warnings take their
        // natural height, and the list then takes the remaining height through weight(1f).
        Column(Modifier.fillMaxSize().padding(12.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tables mode keeps two tabs and drops OPEN and ALL TODAY. The tab OrdersRecallPanel
            // starts on in that mode, PAID TODAY, is one of the two.
            val tabs = if (tablesOnly) listOf("PAID TODAY", "PAST DATE")
                else listOf("OPEN", "PAID TODAY", "ALL TODAY", "PAST DATE")
            tabs.forEach { t ->
                val selected = tab.value == t
                // Each tab button has weight 1f, so the tabs split the row width left over by the
                // fixed-width close button. A click hands the tab name and all the shared state to
                // openTab.
                Button(
                    onClick = {
                        openTab(t, scope, tab, tablesOnly, db, openCount, pastDay,
                            paidCount, showVoid, rows, message, selectedId)
                    },
                    modifier = Modifier.weight(1f).height(60.dp),
                    colors = recallPick(selected),
                    shape = bar,
                    border = recallEdge(selected),
                    contentPadding = PaddingValues(horizontal = 2.dp, vertical = 2.dp),
                ) { RecallButtonLabel(tablesOnly, t, compact, openCount, paidCount) }
            }
            // The two extra buttons exist only outside tables mode. The second one opens the
            // future-orders list by setting FutureUi.list.
            if (!tablesOnly) {
                Button(
                    onClick = {},
                    modifier = Modifier.weight(0.9f).height(60.dp),
                    colors = recallPick(false),
                    shape = bar,
                    border = recallEdge(false),
                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                ) { ShowAllLabel() }
                // The future (catering) orders of every day (the first commit's recall kept them under FUTURE).
                Button(
                    onClick = { FutureUi.list = true },
                    modifier = Modifier.weight(0.9f).height(60.dp),
                    colors = recallPick(false),
                    shape = bar,
                    border = recallEdge(false),
                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                ) { HostLambda3.instance25(this) }
            }
            // VOID toggle: only on ALL TODAY / PAST DATE, never in tables mode.
            if (!tablesOnly && (tab.value == "ALL TODAY" || tab.value == "PAST DATE")) {
                // While showVoid is on, the button turns the red shade and its edge is
                // highlighted. showVoid is a key of the panel's load effect, so any change to it
                // reloads the list.
                Button(
                    onClick = LoyaltyLambda2(showVoid.cast(), selectedId.cast(), 11)::invoke,
                    modifier = Modifier.weight(0.8f).height(60.dp),
                    colors = if (showVoid.value)
                        recallColors(Color(0xFFB34C3B)) else recallPick(false),
                    shape = bar,
                    border = recallEdge(showVoid.value),
                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
                ) { VoidLabel(showVoid) }
            }
            // Close bar.
            Button(
                onClick = close,
                modifier = Modifier.width(if (compact) 92.dp else 112.dp).height(60.dp),
                colors = recallPick(false),
                shape = bar,
                border = recallEdge(false),
                contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
            ) { CloseLabel() }
        }
        // Each handler is wrapped in remember so the same lambda instance is passed on every
        // recomposition. onSelect only records the picked row and leaves pastDay as it is, and
        // onContext is rebuilt only when context changes.
        RecallSearchRow(
            showSlider = tab.value == "PAST DATE",
            pastDay = pastDay.longValue, query = query.value,
            onQuery = remember { { query.value = it } },
            onSelect = remember { { selectedId.value = it } },
            typing = typing.value,
            onTyping = remember { { typing.value = it } },
            extras = {
                RecallSearchRowContent(tablesOnly, localOrders, openLocal,
                    bar, mine, selectedId)
                if (!tablesOnly) Button({ recallServerChecks.value = true }, Modifier.height(56.dp), shape = bar, colors = recallPick(false),
                    border = recallEdge(false), contentPadding = PaddingValues(4.dp, 2.dp)) { Text("SERVER CHECKS") }
            },
            onContext = remember(context) {
                { openContext(context, pastDay, selectedId) }
            },
            onDay = remember { { pastDay.longValue = it } },
        )
        // Type filter row: hidden while typing; shown when there are more
        // than two types or a type other than "ALL TYPES" is picked.
        if (!typing.value && (types.size > 2 || typeFilter.value != "ALL TYPES")) Row(
            Modifier.fillMaxWidth().padding(top = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Draws one equal-weight button for ALL TYPES and one for each distinct type in the
            // loaded rows. For example, if the rows hold only DINE IN, types has size 2, so this
            // row stays hidden until a filter other than ALL TYPES is picked.
            types.forEach { t ->
                val selected = typeFilter.value == t
                Button(
                    onClick = { pickType(t, typeFilter) },
                    modifier = Modifier.weight(1f).height(54.dp),
                    colors = recallPick(selected),
                    shape = bar,
                    border = recallEdge(selected),
                    contentPadding = PaddingValues(horizontal = 2.dp, vertical = 2.dp),
                ) { TypeLabel(t, typeFilter) }
            }
        }
        if (notice.value.isNotBlank()) {
            // A notice counts as a warning when it starts with "No " or contains "error" in any
            // case. So "No checks found" gets the amber background with white text, while any
            // other notice shows green with dark text.
            val warn = notice.value.startsWith("No ") ||
                notice.value.contains("error", ignoreCase = true)
            Surface(
                Modifier.fillMaxWidth().padding(top = 6.dp),
                shape = RoundedCornerShape(6.dp),
                color = if (warn) Color(0xFFB36B00) else Color(0xFF12A83E),
            ) {
                Text(
                    notice.value, Modifier.padding(8.dp),
                    fontWeight = FontWeight.ExtraBold,
                    color = if (warn) Color.White else Color(0xFF001A17),
                )
            }
        }
        // message is the plain status line, which is also handed to the load, refresh and result
        // handlers. It is drawn in brown under the notice.
        if (message.value.isNotBlank()) {
            Text(message.value, Modifier.padding(top = 6.dp),
                color = Color(0xFF9A5B00), fontWeight = FontWeight.Bold)
        }
        RestoreCardsWarning()
        CateringTomorrowNote()
        // Only the filtered shown list is drawn here. The full rows state, askOpen, moneyAction
        // and notice are handed in as well, and OrdersRecallPanel draws the overlays that askOpen
        // and moneyAction drive.
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), content = { RecallListContent(shown, askOpen, rows, busy, message, ticketItems,
            scope, onOpen, db, selectedId, tab, moneyAction, notice, whenText)(this) })
        }
    }
}

/**
 * Splits the screen into the ticket pane and the list pane inside HandedRow, which receives
 * leftHanded. In wide mode both panes show at weights 0.36 and 0.64 with a 4 dp gap. In compact
 * mode the two conditions below are complements, so exactly one pane shows at full weight: the
 * ticket pane when selected is non-null, the list pane otherwise.
 */
@Composable
private fun OrdersRecallPanelContent(
    leftHanded: Boolean,
    compact: Boolean,
    selected: JSONObject?,
    bar: RoundedCornerShape,
    db: TordetixDb,
    menu: Map<String, ProtoItem>,
    whenText: (JSONObject) -> String,
    ticketItems: kotlin.Int,
    scope: CoroutineScope,
    onOpen: (String) -> Unit,
    tablesOnly: kotlin.Boolean,
    selectedId: MutableState<kotlin.String?>,
    busy: MutableState<Boolean>,
    tab: MutableState<String>,
    rows: MutableState<kotlin.collections.List<JSONObject>>,
    askOpen: MutableState<String?>,
    message: MutableState<kotlin.String>,
    moneyAction: MutableState<kotlin.String?>,
    notice: MutableState<String>,
    context: Context,
    types: List<String>,
    shown: java.util.ArrayList<JSONObject>,
    close: kotlin.Function0<kotlin.Unit>,
    openCount: MutableState<kotlin.Int>,
    pastDay: MutableLongState,
    paidCount: MutableState<kotlin.Int>,
    showVoid: MutableState<kotlin.Boolean>,
    query: MutableState<kotlin.String>,
    typing: MutableState<Boolean>,
    localOrders: kotlin.Int,
    openLocal: kotlin.Function0<kotlin.Unit>,
    mine: MutableState<kotlin.Boolean>,
    typeFilter: MutableState<kotlin.String>
) {
    HandedRow(
        leftHanded,
        Modifier.fillMaxSize(),
    ) {
        // In compact mode only one pane is shown: the selected check, or the list when nothing is selected.
        if (((!compact)
                or (selected != null)
            )
        ) {
            // In wide mode this pane is drawn even when selected is null, so the ticket section
            // must accept a null check.
            Surface(
                Modifier.weight((if (compact) 1.0f else 0.36f), true).fillMaxHeight(1.0f),
                color = Color.White,
                border = null,
                shadowElevation = 4.dp,
                content = {
                    OrdersRecallTicketSection(
                        compact,
                        bar,
                        db,
                        selected,
                        menu,
                        whenText,
                        ticketItems,
                        scope,
                        onOpen,
                        tablesOnly,
                        selectedId,
                        busy,
                        tab,
                        rows,
                        askOpen,
                        message,
                        moneyAction,
                        notice,
                    )
                }
            )
        }
        // The gap exists only when both panes are shown side by side.
        if (!(compact)) {
            Spacer(Modifier.width(4.dp))
        }
        if (((!compact)
                or (selected == null)
            )
        ) {
            // Builds a new list-pane object from this recomposition's values and invokes it
            // immediately with ().
            Surface(
                Modifier.weight((if (compact) 1.0f else 0.64f), true).fillMaxHeight(1.0f),
                color = Look.listBg,
                border = null,
                shadowElevation = 0.dp,
                content = {
                    OrdersRecallPanelContent(
                        context,
                        types,
                        shown,
                        ticketItems,
                        scope,
                        onOpen,
                        db,
                        whenText,
                        tablesOnly,
                        bar,
                        compact,
                        close,
                        tab,
                        openCount,
                        pastDay,
                        paidCount,
                        showVoid,
                        rows,
                        message,
                        selectedId,
                        query,
                        typing,
                        localOrders,
                        openLocal,
                        mine,
                        typeFilter,
                        notice,
                        busy,
                        askOpen,
                        moneyAction,
                    )()
                }
            )
        }
    }
}

/**
 * RECALL ORDERS: the store server's checks by tab (open, paid today, all of today, a past day),
 * searched and filtered by type; a check opened goes to [onOpen] by its id, after asking while the
 * register's ticket holds [ticketItems] items. The list reloads every 5 seconds, the tab counts
 * every 30.
 */
@Composable
fun OrdersRecallPanel(
    db: TordetixDb, onOpen: (String) -> Unit, close: () -> Unit, ticketItems: Int, openLocal: (() -> Unit)?,
    menu: Map<String, ProtoItem>, tablesOnly: Boolean, localOrders: Int, leftHanded: Boolean, mineOnly: Boolean, compact: Boolean,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Tables mode starts on PAID TODAY because its tab bar has no OPEN tab.
    val tab = remember { mutableStateOf(if (tablesOnly) "PAID TODAY" else "OPEN") }
    val rows = remember { mutableStateOf<List<OrderRow>>(emptyList()) }
    val message = remember { mutableStateOf("") }
    val notice = remember { mutableStateOf("") }
    val selectedId = remember { mutableStateOf<String?>(null) }
    val askOpen = remember { mutableStateOf<String?>(null) }
    val moneyAction = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val openCount = remember { mutableStateOf(0) }
    val paidCount = remember { mutableStateOf(0) }
    val showVoid = remember { mutableStateOf(false) }
    // Starts the past day one calendar day before the start of today, so PAST DATE opens on
    // yesterday. Calendar.add handles month and year rollover.
    val pastDay = remember { mutableLongStateOf(Calendar.getInstance().run { timeInMillis = ordersRecallStartOfToday(); add(Calendar.DATE, -1); timeInMillis }) }
    val query = remember { mutableStateOf("") }
    val typing = remember { mutableStateOf(false) }
    // mineOnly only seeds the toggle. The remember has no key, so a later change to the parameter
    // does not reset it.
    val mine = remember { mutableStateOf(mineOnly) }
    val typeFilter = remember { mutableStateOf("ALL TYPES") }
    // Keyed on tab, past day and void toggle. A change to any of them cancels the previous
    // effect's coroutine and starts a new load with the current values.
    LaunchedEffect(tab.value, pastDay.longValue, showVoid.value) {
        OrdersRecallPanelLoad(rows, message, tab, tablesOnly, db, openCount, pastDay, paidCount, showVoid, busy)(this)
    }
    // Keyed on Unit, so the counts loop starts once when the panel enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) { ordersRecallCountsLoop(tablesOnly, tab, db, openCount, paidCount) }
    // FIND AN ORDER's fields (number, active field, amount, name, phone, day, from, to), taken as
    // they stand when SEARCH bumps findRun; a day (or the range's first) opens it on PAST DATE.
    val find = remember { List(8) { mutableStateOf("") } }
    val moreDates = remember { mutableStateOf(false) }
    // findRun is used only as a key. Each increment takes a new snapshot of the find fields and
    // reruns the day effect below.
    val findRun = remember { mutableStateOf(0) }
    // Because this remember is keyed on findRun, editing a field in the dialog leaves the list
    // filter unchanged until findRun is bumped. On first composition all eight values are blank,
    // so every find clause in the filter passes.
    val f = remember(findRun.value) { find.map { it.value } }
    LaunchedEffect(findRun.value) {
        // Takes the day field (index 5), or the range's start (index 6) when the day is blank. The
        // text is parsed as yyyy-MM-dd in the default time zone, giving that day's midnight in
        // milliseconds, so it must match that pattern. Setting pastDay and tab then retriggers the
        // load effect.
        f[5].ifBlank { f[6] }.takeIf { it.isNotBlank() }?.let {
            pastDay.longValue = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it)!!.time; tab.value = "PAST DATE"
        }
    }
    // recallServerChecks and recallFind are flags held outside this composable. The SERVER CHECKS
    // button sets the first, and each overlay's dismiss sets its flag back to false.
    if (recallServerChecks.value) HostLambda4(db, { recallServerChecks.value = false }, 25)()
    // usePlatformDefaultWidth = false lets the find dialog size itself instead of taking the
    // platform's default dialog width.
    if (recallFind.value) Dialog({ recallFind.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
        RecallOrdersPanelContent(recallFind, context, find[0], find[1], find[2], find[3], find[4], Look.blue, Look.navyLight,
            find[5], find[6], find[7], moreDates, findRun)
    }
    // me is the current employee's short name, or blank when Employees.current is null. The mine
    // filter compares info.employee to it exactly.
    val me = Employees.current?.let { Employees.shortName(it) }.orEmpty()
    val q = query.value.trim()
    // The type list is rebuilt from the loaded rows on every recomposition. Blank types are
    // dropped, and distinct keeps the first-seen order.
    val types = listOf("ALL TYPES") +
        rows.value.map { it.optJSONObject("info")?.optString("type").orEmpty() }.filter { it.isNotBlank() }.distinct()
    // A row is shown only when every clause holds. For example, a search of 12 matches order_no
    // exactly and matches name, phone or table_no by substring, so a table_no of T12 matches. The
    // find amount is turned into cents with LiveV2Codec.cents and must equal total_cents.
    // Non-digits are stripped only from the stored phone, so the find phone field must hold digits
    // alone to match.
    val shown = ArrayList(rows.value.filter { c ->
        val info = c.optJSONObject("info") ?: JSONObject()
        (typeFilter.value == "ALL TYPES" || info.optString("type") == typeFilter.value) &&
            (!mine.value || info.optString("employee") == me) &&
            (q.isEmpty() || c.optString("order_no") == q ||
                listOf("name", "phone", "table_no").any { info.optString(it).contains(q, ignoreCase = true) })
            && (f[0].isBlank() || c.optString("order_no") == f[0]) && (f[3].isBlank() || info.optString("name").contains(f[3], true))
            && (f[2].isBlank() || c.optInt("total_cents") == LiveV2Codec.cents(f[2].toDoubleOrNull() ?: -1.0))
            && (f[4].isBlank() || info.optString("phone").filter { it.isDigit() }.contains(f[4]))
    })
    // Only PAST DATE adds the month and day to each row's time; the other tabs show the time
    // alone.
    val whenFormat = SimpleDateFormat(if (tab.value == "PAST DATE") "MMM d h:mm a" else "h:mm a", Locale.US)
    // created_at is read as Unix seconds and multiplied by 1000 for Date's milliseconds. A missing
    // field reads as 0.
    val whenText: (JSONObject) -> String = { whenFormat.format(Date(it.optLong("created_at") * 1000)) }
    // The check picked by its id, or by the order number typed in the search.
    val selected = rows.value.firstOrNull { selectedId.value in listOf(it.optString("id"), it.optString("order_no")) }
    // A null openLocal becomes a no-op lambda, so the layout always receives a function.
    OrdersRecallPanelContent(
        leftHanded, compact, selected, RoundedCornerShape(8.dp), db,
        menu, whenText, ticketItems, scope, onOpen, tablesOnly, selectedId, busy, tab, rows, askOpen, message, moneyAction,
        notice, context, types, shown, close, openCount, pastDay, paidCount, showVoid, query, typing, localOrders,
        openLocal ?: {}, mine, typeFilter,
    )
    // The money-action overlays draw only while a check is selected and moneyAction holds an
    // action name. Clearing either one removes them.
    if (selected != null) moneyAction.value?.let { a ->
        // What the money on the check changed shows in the list once it is loaded again: the first commit's
        // result handler (the dialog closed, its line on the notice, the list refreshed) and its refresh.
        @Suppress("UNCHECKED_CAST") fun <T> any(s: MutableState<T>) = s as MutableState<Any?>
        // RecallResultHandler and the refresh take loosely typed state, so the panel's typed
        // states are cast through any(). The cast changes only the static type, not the object.
        val result = RecallResultHandler(scope, any(moneyAction), notice as MutableState<String?>, tablesOnly, db, any(tab), any(openCount),
            pastDay, any(paidCount), any(showVoid), any(rows), any(message), 0)
        // reload launches the refresh in the remembered scope. The refresh therefore outlives the
        // dialog that calls it, but is cancelled when the panel leaves composition.
        val reload = { scope.launch { ordersRecallRefresh9(tablesOnly, db, tab, openCount, pastDay, paidCount, showVoid,
            any(rows) as MutableState<JSONArray?>, any(message) as MutableState<String?>) } }
        // The print runs once per action value. said collects the message printCheckAction leaves,
        // and that message becomes the notice, or a blank notice when none was set.
        if (a == "PRINT CHECK") LaunchedEffect(a) {
            val said = mutableStateOf<String?>(null)
            printCheckAction(selected, db, menu, said, moneyAction)
            notice.value = said.value.orEmpty()
        }
        else if (a == "CHECK CARD") AppInfo.CheckCardPanel(db, selected.optJSONObject("check_card") ?: JSONObject(), { reload() }) {
            notice.value = it; moneyAction.value = null
        }
        else if (a == "REOPEN TABLE") AppInfo.ReopenTableDialog(db, selected, result)
        else ServerOrderMoneyDialogContent(db, a, selected.optString("id"), menu, result, 0)()
    }
    // askOpen holds the id of a check waiting for confirmation. OPEN clears it before calling
    // onOpen, while dismissing or CANCEL only clears it. The item count in the question is the
    // caller's ticketItems.
    askOpen.value?.let { id ->
        AlertDialog(
            { askOpen.value = null },
            confirmButton = { Button({ askOpen.value = null; onOpen(id) }) { Text("OPEN") } },
            dismissButton = { TextButton({ askOpen.value = null }) { Text("CANCEL") } },
            text = { Text("Open this order in place of the one on screen ($ticketItems items)?") },
        )
    }
}
