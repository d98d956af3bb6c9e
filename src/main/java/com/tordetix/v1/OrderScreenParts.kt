package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Pieces of the register's order screen (OrderLook's quantity pad and top menu, the order-type
// tiles, the ticket pane's seat/course bar and streak lines) that the screen's files call.

/** Colours the register's own texts read (PosText, OrderLook.TopMenu). */
data class PosStyle(val text: Color = Look.ink)

val LocalPosStyle = staticCompositionLocalOf { PosStyle() }

/** A register text in the given colour, weight and size (sp). */
@Composable
fun PosText(text: String, color: Color = LocalPosStyle.current.text, weight: FontWeight = FontWeight.Normal, size: Int = 16) {
    Text(text, color = color, fontWeight = weight, fontSize = size.sp)
}

/** The quantity button's label: QTY over the quantity. */
@Composable
fun QtyLabel(q: Int) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("QTY", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Text(q.toString(), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
    }
}

@Composable
fun QtyPadTitle() {
    Text("QUANTITY", fontWeight = FontWeight.ExtraBold)
}

/** The pad's display and keys, the first commit's [OrderLookQtyPad] (kind 0): nothing typed shows the current quantity [q];
 *  two digits at most, no leading zero. It types into a state that reads [s] and hands each change to [onChange]. */
@Composable
fun QtyPadBody(q: Int, s: String, onChange: (String) -> Unit) {
    // The pad keeps its key handlers across compositions, so the state stays one and reads the latest [s].
    val now = rememberUpdatedState(s)
    val change = rememberUpdatedState(onChange)
    val typed = remember {
        object : MutableState<String> {
            override var value: String
                get() = now.value
                set(v) { change.value(v) }
            override fun component1() = value
            override fun component2(): (String) -> Unit = { value = it }
        }
    }
    OrderLookQtyPad(q, 0, typed)()
}

/** OK passes the typed quantity on; nothing typed keeps [q] (the first commit's [qtyPadOkButton]). */
@Composable
fun QtyPadConfirm(q: Int, s: String, onConfirm: (String) -> Unit) {
    qtyPadOkButton(q, remember { mutableStateOf(s) }.apply { value = s }) { onConfirm(it.toString()) }()
}

@Composable
fun QtyPadDismiss(onDismiss: () -> Unit) {
    TextButton(onDismiss) { Text("CANCEL") }
}

/** The order types a new order can take (the station's types without ASK EACH TIME). */
val orderTypeNames: List<String> = StationPrinter.orderTypes.drop(1)

/** Each order type's default colour (ARGB), under the store's own colour setting. */
val orderTypeDefaults: Map<String, Long> = mapOf(
    "FOR HERE" to 0xFF12A83E, "TO GO" to 0xFF1685F8, "DRIVE THRU" to 0xFFE8710A,
    "PICKUP" to 0xFF7724EA, "DELIVERY" to 0xFFB3261E,
)

/** Each order type's icon, shown beside its name on the order-type buttons. */
val orderTypeIcons: Map<String, String> = mapOf(
    "FOR HERE" to "\uD83C\uDF7D", "TO GO" to "\uD83E\uDD61", "DRIVE THRU" to "\uD83D\uDE97",
    "PICKUP" to "\uD83D\uDECD", "DELIVERY" to "\uD83D\uDEF5",
)

/** An order type's colour: the stored "order_type_color_<TYPE>" (spaces as underscores), else its
 *  default. */
fun orderTypeColor(db: TordetixDb, type: String): Color =
    Color(db.setting("order_type_color_" + type.replace(" ", "_"), "").toLongOrNull() ?: orderTypeDefaults[type] ?: 0xFF45515F)

/** One tile of the order-type grid: title, subtitle and badge, on the [accent] colour (navy when
 *  null). */
@Composable
fun RowScope.TypeTile(title: String, subtitle: String, badge: String, accent: Color?, onClick: () -> Unit) {
    Surface(
        Modifier.weight(1f).fillMaxHeight().clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = accent ?: Look.navy,
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(badge, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            Text(subtitle, color = Color.White, fontSize = 14.sp)
        }
    }
}

/** The order-type grid of a new order, or of changing one ([edit]), for cashier [who]: RECALL
 *  ([onPrimaryAction]) or the cancel key ([onSecondaryAction]); a narrow screen drops the brand panel. */
@Composable
fun OrderTypeGrid(db: TordetixDb, edit: Boolean, who: String, onSelect: (String) -> Unit, onPrimaryAction: () -> Unit, onSecondaryAction: () -> Unit) {
    OrderTypeGridContent(LocalConfiguration.current.screenWidthDp < 700, db, edit, "ORDER TYPE", who, onPrimaryAction, onSecondaryAction, FullService.on(db), onSelect)
}

/** The seat/course bar over a table's live check; nothing shows for a counter ticket (no check). */
@Composable
fun SeatCourseBar(
    db: TordetixDb, check: JSONObject?, ticket: List<Line>, selected: Line?, items: Map<String, MenuItem>,
    refresh: suspend () -> Unit, onCheck: (JSONObject?) -> Unit,
) {
    // A table's check with lines: FIRE COURSE saves the ticket and fires the course (the first commit's CourseFire).
    if (FullService.info(check)?.optString("table").isNullOrBlank() || ticket.isEmpty()) return
    val scope = rememberCoroutineScope()
    val msg = remember { mutableStateOf("") }
    val ask = remember { mutableStateOf(false) }
    // Lines without a seat take the current seat and course before the check is saved ([fillTicketSeats]).
    val save: suspend () -> JSONObject = { fillTicketSeats(ticket, true); saveLiveCheck(db, check, check!!.getJSONObject("info"), ticket.toList(), check.optBoolean("tax_exempt")) }
    // A seat chip makes seat n the current one and moves the selected line to it (the first commit's TablesLambda56, kind 0).
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for (n in 1..maxOf(1, FullService.info(check)!!.optInt("guests"))) SeatChips(n, n == FullService.seat, TablesLambda56(selected, 0))
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton({ ask.value = true }) { Text("FIRE COURSE ${FullService.course}") }
        // The check printed through the store server (the first commit's seat/course bar print, TablesLambda49 kind 0).
        @Suppress("UNCHECKED_CAST")
        TextButton(TablesLambda49(scope, db, check!!, (msg as Any) as androidx.compose.runtime.MutableState<String?>)) { Text("PRINT") }
        // RUSH: the check saved and its rush turned the other way (the first commit's RushChip, ChipComposable kind 0, and RushToggleMessage).
        val rushOn = FullService.info(check)?.optBoolean("rush") == true
        ChipComposable(rushOn, { scope.launch { RushToggleMessage({ o -> onCheck(o as JSONObject?) }, rushOn, db, save, msg).run() } }, 0)()
        Text(msg.value, fontSize = 13.sp)
    }
    if (ask.value) FireCourseDialog(FullService.course, { ask.value = false }) { c ->
        // A course picked: the first commit's course pick (TablesLambda14 kind 5) fires it ([SeatCourseBarLaunch]).
        if (c != null) TablesLambda14(scope, ask, save, db, { o: Any? -> onCheck(o as JSONObject?) }, msg)(c)
        else scope.launch {
            ask.value = false
            msg.value = try {
                onCheck(withContext(Dispatchers.IO) { FullService.fire(db, save(), ticket.map { it.course ?: 1 }.distinct(), items, false, false) }.getJSONObject("check"))
                "All courses fired"
            } catch (e: Exception) { FullService.error(e) }
        }
    }
}

/** Asks to fire course [course] (the first commit's FireCourseDialog3 buttons): FIRE NOW fires it,
 *  FIRE ALL every course ([onFire] with null), Cancel closes. */
@Composable
fun FireCourseDialog(course: Int, onDismiss: () -> Unit, onFire: (Int?) -> Unit) {
    val pick: (Int) -> Unit = { when (it) { 2 -> onFire(course); 3 -> onFire(null); else -> onDismiss() } }
    AlertDialog(onDismiss, confirmButton = {}, dismissButton = { FireCourseDialog3(1, pick)() },
        title = { FloorTabItem(course, 7)() }, text = { FireCourseDialog3(0, pick)() })
}

/** A loyalty member's visit-streak lines; the member record carries none, so nothing shows. */
@Composable
fun Offers.MemberStreakLines(member: JSONObject?, compact: Boolean, live: Boolean) {
}
