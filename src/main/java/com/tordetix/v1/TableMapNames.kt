package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Names the table map's and the handheld tables' callbacks call, in the form they call them.

/** [HandheldTables.go] as the handheld table buttons hold their busy flag and message. */
@Suppress("UNCHECKED_CAST")
@JvmName("handheldTablesGoAny")
fun AppInfo.`HandheldTables$go`(
    scope: CoroutineScope, busy: MutableState<Any?>, msg: MutableState<Any?>, label: String, block: suspend () -> Unit,
) = HandheldTables.go(scope, busy as MutableState<Boolean>, msg as MutableState<String>, label, block)

/** The handheld opens the check [checkId] of a table for editing ([openHandheldCheck]) and hands it to [onOpen]. */
suspend fun tableMapPanelOpen(onOpen: (Any?) -> Any?, db: TordetixDb, checkId: String) =
    openHandheldCheck({ onOpen(it) }, db, checkId)

/** Seats the free table [t] for [guests] ([FullService.openTable]); with [open] its new check is opened
 *  for editing and handed to [onOpen]. */
suspend fun tableSeat(onOpen: (Any?) -> Any?, db: TordetixDb, t: JSONObject, guests: Int, open: Boolean) {
    val check = withContext(Dispatchers.IO) { FullService.openTable(db, t.getString("id"), guests) }
    if (open) tableMapPanelOpen(onOpen, db, check.getString("id"))
}

/** [SeatCourseBar] as its restart lambda holds the arguments: the ticket's lines, the menu by id,
 *  [refresh] told when the bar wants the check again. */
@Suppress("UNCHECKED_CAST")
@Composable
fun SeatCourseBar(
    db: TordetixDb, check: JSONObject, ticket: List<*>, selected: Line, items: LinkedHashMap<*, *>,
    refresh: (Any?) -> Unit, onCheck: (Any?) -> Unit,
) = SeatCourseBar(db, check, ticket.filterIsInstance<Line>(), selected, items as Map<String, MenuItem>, { refresh(null) }, onCheck)

/** SPLIT ITEM under a ticket line of [check]: a tap runs [onSplit] (which opens [SplitItemDialog]). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SplitItemButton(check: JSONObject?, line: Line, onSplit: () -> Unit) {
    TextButton(onSplit) { Text("SPLIT ITEM", fontWeight = FontWeight.Bold) }
}

/** The POS screen's save of its live check, as its split dialog is handed it. */
typealias MainActivityPosLambda7 = suspend () -> JSONObject

/** [SplitItemDialog] for the POS screen: [onSplit] is told of the line once it is split. */
@Composable
fun SplitItemDialog(db: TordetixDb, check: JSONObject, line: Line, onSplit: (Line) -> Unit, close: () -> Unit, save: MainActivityPosLambda7) =
    SplitItemDialog(db, line, check, save, { onSplit(line) }, close)

/** The open-price keypad of item [itemId] ([name], priced [current] now): ENTER hands the price typed
 *  (cents) to [onPrice], SAVE AS THE ITEM'S PRICE to [onSave]; CANCEL runs [onDismiss]. */
@Composable
fun PosPriceKeypadDialog(itemId: String, name: String, onPrice: (Int) -> Unit, current: String, onDismiss: () -> Unit, onSave: (Int) -> Unit) {
    val typed = remember(itemId) { mutableStateOf("") }
    val cents = { Math.round((typed.value.toDoubleOrNull() ?: 0.0) * 100).toInt() }
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(shape = RoundedCornerShape(14.dp), color = Color(0xFF20262B)) {
            Column {
                TextButton({ onSave(cents()) }, Modifier.padding(8.dp)) { Text("SAVE AS THE ITEM'S PRICE", fontWeight = FontWeight.Bold) }
                MoneyKeypad(name, "Price now $current", typed.value, { typed.value = it }, null, onDismiss) { onPrice(cents()) }
            }
        }
    }
}

/** One row of the open tabs list ([TabsList]): the tab at an index, a tap picks it ([onPickItem]) and TO
 *  TABLE sends it to a table ([onPickTable]); in the picker form a tap marks it in [picked]. */
class TabsListItemsDefault4 private constructor(
    private val tabs: ArrayList<String>, private val onPickItem: ((String) -> Unit)?, private val onPickTable: ((String) -> Unit)?,
    private val picked: MutableState<*>?, @Suppress("unused") private val section: Long,
) {
    constructor(tabs: ArrayList<String>, onPickItem: (String) -> Unit, onPickTable: (String) -> Unit, section: Long) :
        this(tabs, onPickItem, onPickTable, null, section)

    @Suppress("UNUSED_PARAMETER")
    constructor(tabs: ArrayList<String>, picked: MutableState<*>, section: Long, db: TordetixDb) : this(tabs, null, null, picked, section)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(index: Int) {
        val tab = tabs[index]
        Row(Modifier.fillMaxWidth()) {
            val state = picked as MutableState<String?>?
            TextButton({ if (state != null) state.value = tab else onPickItem?.invoke(tab) }, Modifier.weight(1f)) {
                Text(if (state?.value == tab) "✓ $tab" else tab, fontWeight = FontWeight.Bold)
            }
            if (onPickTable != null) TextButton({ onPickTable.invoke(tab) }) { Text("TO TABLE") }
        }
    }
}

/** UNSEAT of a table on the handheld: its party's session unseated ([unseatSession]); [msg] says so and
 *  [floor] gets the floor afterwards, loaded once the unseat has returned. */
suspend fun tableMapPanelUnseat(msg: MutableState<Any?>, floor: MutableState<Any?>, db: TordetixDb, t: JSONObject) {
    withContext(Dispatchers.IO) { unseatSession(db, t) }
    msg.value = "✓ TABLE ${t.optString("label")} unseated"
    floor.value = withContext(Dispatchers.IO) { HandheldTables.load(db) }
}

/** The loyalty members seated at table [t] (the seats of its first check, [FsOnePass.load]): [selected]
 *  becomes the table, [members] its members; [loading] is set while they load. */
@Suppress("UNUSED_PARAMETER")
suspend fun loyaltyMembersUpdate(db: TordetixDb, t: JSONObject, selected: MutableState<Any?>, members: MutableState<Any?>,
                                 busy: MutableState<Any?>, loading: MutableState<Any?>) {
    selected.value = t
    loading.value = true
    try {
        FsOnePass.load(db, HandheldTables.checksOf(t).firstOrNull()?.optString("check_id").orEmpty())
        members.value = FsOnePass.seats
    } finally { loading.value = false }
}

/** [handheldCourseBarGo] launched in [scope]: [act]'s answer, or its error, goes to [say]; [busy] is
 *  cleared when it ends. */
@Suppress("UNCHECKED_CAST")
fun AppInfo.handheldCourseBarGo(scope: CoroutineScope, busy: MutableState<*>, say: (Any?) -> Unit, act: suspend () -> Any) {
    scope.launch { handheldCourseBarGo(say, act, busy as MutableState<Boolean>) }
}

// The course bars' callbacks hold the ticket's save (suspend () -> JSONObject, a Function1 on the JVM)
// in slots typed (Any?) -> Unit; these names take it in that form.
@Suppress("UNCHECKED_CAST")
private fun saveOf(save: Any): suspend () -> JSONObject = save as suspend () -> JSONObject

/** A seat key of the course bar: on makes seat [n] the one new lines go to ([FullService.seat]), off goes
 *  back to seat 1; the ticket is saved ([save]) and the check handed to [loaded]. */
suspend fun handheldTablesSeat(loaded: (Any?) -> Unit, n: Int, on: Boolean, db: TordetixDb, save: (Any?) -> Unit): String {
    FullService.seat = if (on) n else 1
    FullService.rev++
    loaded(withContext(Dispatchers.IO) { saveOf(save)() })
    return "SEAT ${FullService.seat}"
}

/** The register's seat key ([handheldTablesSeat]); [msg] gets the answer or the error. */
@Suppress("UNUSED_PARAMETER")
suspend fun seatCourseBarSeat(loaded: (Any?) -> Unit, n: Int, on: Boolean, db: TordetixDb, save: (Any?) -> Unit,
                              menu: LinkedHashMap<*, *>, msg: MutableState<String?>) {
    msg.value = try { handheldTablesSeat(loaded, n, on, db, save) } catch (e: Exception) { FullService.error(e) }
}

/** SPLIT on the seat/course bar: the ticket saved ([save]), then the check split on the store server so
 *  each seat ([bySeat]) or each course past the first gets a check of its own; [loaded] gets the check
 *  after, [msg] says how many checks it made or why not. */
suspend fun seatCourseBarSplit(loaded: (Any?) -> Unit, bySeat: Boolean, db: TordetixDb, save: (Any?) -> Unit, msg: MutableState<String?>) {
    msg.value = try {
        val check = withContext(Dispatchers.IO) { saveOf(save)() }
        val lines = arr(check.optJSONArray("lines")).filter { !it.optBoolean("voided") }
        val groups = lines.groupBy { it.optInt(if (bySeat) "seat" else "course", 1).coerceAtLeast(1) }.toSortedMap()
            .values.drop(1).map { g -> org.json.JSONArray(g.map { it.optString("line_id") }) }
        if (groups.isEmpty()) "Nothing to split: one ${if (bySeat) "seat" else "course"} only"
        else {
            val r = withContext(Dispatchers.IO) {
                FullService.checkAction(db, check.getString("id"), "split", JSONObject().put("groups", org.json.JSONArray(groups)))
            }
            loaded(r.optJSONObject("check"))
            "Split into ${groups.size + 1} checks"
        }
    } catch (e: Exception) { FullService.error(e) }
}

/** SAVE on the handheld's course bar: the ticket saved ([save]), RUSH turned on with [rush]; the check
 *  goes to [loaded]. */
suspend fun handheldCourseBarSave(loaded: (Any?) -> Unit, rush: Boolean, db: TordetixDb, save: (Any?) -> Unit): String {
    var check = withContext(Dispatchers.IO) { saveOf(save)() }
    if (rush) check = withContext(Dispatchers.IO) { FullService.rush(db, check.getString("id"), true) }
    loaded(check)
    return if (rush) "✓ SAVED - RUSH" else "✓ SAVED"
}

/** SWITCH of [DriverModeSwitch]: this device to driver mode ([toDriver]) or back to the POS with the
 *  [pin]; [close] on success, else the reason in [error]; [busy] is cleared either way. */
suspend fun driverModeSwitchSave(db: TordetixDb, close: () -> Unit, toDriver: Boolean, pin: MutableState<String?>,
                                 busy: MutableState<Boolean>, error: MutableState<String?>) {
    error.value = ""
    try {
        withContext(Dispatchers.IO) { Driver.switchMode(db, toDriver, pin.value.orEmpty()) }
        close()
    } catch (e: Exception) {
        error.value = e.message ?: "Wrong PIN"
    } finally { busy.value = false }
}

/** The future-orders list's cancel ([cancelFutureOrder]), the deposit given back with [refund], as its
 *  callback holds the message and the rows. */
@Suppress("UNCHECKED_CAST")
suspend fun futureOrdersDialogSave(order: JSONObject, db: TordetixDb, refund: Boolean, msg: MutableState<*>, scope: CoroutineScope, rows: MutableState<*>) =
    cancelFutureOrder(order, db, refund, msg as MutableState<String>, scope, rows as MutableState<List<JSONObject>>)

/** fireCourse's request: the ticket saved ([save], in the form fireCourse holds it) and its course [n]
 *  fired, RUSH with [rush] ([handheldCourseBarSaveFire]). */
@Suppress("UNCHECKED_CAST")
suspend fun fireCourseRequest(db: TordetixDb, n: Int, rush: Boolean, save: (JSONObject) -> Unit): FireResult =
    handheldCourseBarSaveFire(db, saveOf(save), n, rush) as FireResult

/** The handheld's reads of a table's checks from the store server. */
object HandheldCore {
    /** The live lines of the check [checkId] as the store server holds it ([Loyalty.ticketLines]). */
    fun sessionLines(db: TordetixDb, checkId: String): List<Line> =
        Loyalty.ticketLines(Loyalty.get(Loyalty.connection(db), checkId), db.menu().associateBy { it.id })
}

/** How many of the line's item the check has ([LiveV2Codec.qty]). */
val Line.qty: Int get() = LiveV2Codec.qty(this)

/** The bar tabs open on the store server and not at a table yet, each as the map picks one up
 *  ([TablesLambda84]): its check_id, tab_name, order_no and server. */
fun openTabs(db: TordetixDb): List<JSONObject> =
    arr(Loyalty.call(Loyalty.connection(db), "/api/v2/checks").optJSONArray("checks")).mapNotNull { c ->
        c.optJSONObject("info")?.takeIf { it.optString("type") == "BAR_TAB" && it.optString("table").isBlank() }?.let { i ->
            JSONObject().put("check_id", c.getString("id")).put("tab_name", i.optString("tab")).put("order_no", c.optString("order_no"))
                .put("server", i.optString("server"))
        }
    }

/** OPEN TABS of the map ([MapState.showTabs]): the open bar tabs ([TabsList]); NEW TAB starts one, a tab
 *  picked goes to a dining table ([TablesLambda17]: the next table tapped takes it). */
@Composable
fun OpenTabsDialog(db: TordetixDb, st: MapState) {
    val tabs = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    LaunchedEffect(Unit) {
        tabs.value = try { withContext(Dispatchers.IO) { openTabs(db) } } catch (e: Exception) { st.notice = FullService.error(e); emptyList() }
    }
    AlertDialog({ st.showTabs = false }, confirmButton = { TextButton({ st.showTabs = false }) { Text("CLOSE") } },
        title = { Text("OPEN TABS", fontWeight = FontWeight.ExtraBold) },
        text = {
            val list = tabs.value
            val names = ArrayList(list.map { String(it.optString("tab_name").toCharArray()) })
            TablesLambda79(names, 0L, { st.showTabs = false; TablesLambda11(st, 3)() },
                { name -> list.getOrNull(names.indexOfFirst { it === name })?.let { TablesLambda17(st, 0)(it) } }, {})()
        })
}
