package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
fun SplitItemButton(check: JSONObject, line: Line, onSplit: () -> Unit) {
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
