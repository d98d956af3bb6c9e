package com.tordetix.v1

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// The TABLES screen of a full-service register: the floor map the store server keeps, reloaded
// every 4 s, and its table actions.

val MINE_RED = Color(0xFFC62828)
val OTHERS_GREEN = Color(0xFF2E7D32)
val FLASH_AMBER = Color(0xFFFFA000)

/** A table's colour on the map by its state: free green, seated red, to bus brown, else blue. */
fun stateColor(state: String): Color = when (state) {
    "FREE" -> OTHERS_GREEN
    "SEATED" -> MINE_RED
    "DIRTY" -> Color(0xFF795548)
    else -> Color(0xFF1565C0)
}

/** The state line of a tile: "SEATED", "TO BUS" for a table whose party left, else the state. */
fun stateLabel(state: String): String? = if (state == "DIRTY") "TO BUS" else state.ifBlank { null }

/** The colour of the table's section (its section_color, "#RRGGBB"); null when it has none. */
fun secColor(t: JSONObject): Color? = t.optString("section_color").takeIf { it.length == 7 }
    ?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }

/** The [i]th table of the party that a tile also seats, as "+2" (the first commit's [WithTablesText] kind 0). */
fun withTableName(m: JSONArray, i: Int): String = WithTablesText(m, 0)(i) as String

/** (x, y) of a [w] by [h] outline turned clockwise by [rot] degrees. */
fun turn(x: Float, y: Float, w: Float, h: Float, rot: Int): Pair<Float, Float> = when ((rot % 360 + 360) % 360) {
    90 -> (h - y) to x
    180 -> (w - x) to (h - y)
    270 -> y to (w - x)
    else -> x to y
}

/** Where the label of an L-shaped tile sits: in the corner where its two arms meet. */
@Suppress("UNUSED_PARAMETER")
fun planLabel(kind: String, w: Int, h: Int, rot: Int, th: Float): Alignment = when ((rot % 360 + 360) % 360) {
    90 -> Alignment.TopStart
    180 -> Alignment.TopEnd
    270 -> Alignment.BottomEnd
    else -> Alignment.BottomStart
}

/** A decor piece of the plan (wall, bar counter, plant...), placed as the tables are. */
@Composable
fun PlanDrawing(d: JSONObject, scale: Float, originX: Float, originY: Float, stretchX: Float, stretchY: Float) {
    val shape = when (val kind = d.optString("shape")) {
        "L", "U", "DIAMOND" -> PlanShape(kind, d.optInt("rot"), 0.3f)
        "ROUND" -> CircleShape
        else -> RoundedCornerShape(4.dp)
    }
    Box(
        Modifier.offset((d.optInt("x") * stretchX + originX).dp, (d.optInt("y") * stretchY + originY).dp)
            .size((d.optInt("w") * scale).dp, (d.optInt("h") * scale).dp)
            .background(Color(0xFF3A4650), shape),
        contentAlignment = Alignment.Center,
    ) { Text(d.optString("label"), color = Color(0xFFB8C2CC), fontSize = 11.sp) }
}

/** A long press on a tile opens the actions of a table in use (another server's after a PIN). */
fun onTableLongPress(t: JSONObject, state: String, st: MapState) = TableMapPinAction(1, st, state, t)()

/** A tap on a tile: the first commit's tile tap ([FsAlertsLambda0] kind 1) drops the picked-up
 *  table onto it (TOTABLE, COMBINE, MOVE, MERGE), else seats a free table, busses a dirty one, or
 *  opens a seated table's check (its check picker when it has several). */
fun onTableOpen(
    t: JSONObject, unreadMine: Boolean, st: MapState, state: String, scope: CoroutineScope, db: TordetixDb,
    now: MutableLongState, hostAt: MutableLongState, onOpen: (JSONObject) -> Unit,
) = FsAlertsLambda0(t, unreadMine, st, state, scope, db, now, hostAt, onOpen)()

/**
 * The TABLES screen: the rooms of the floor, each table a tile ([TableMapBoxContent]) with its
 * state, server, guests and minutes seated. A free table is seated for the signed-in server and
 * its check opened ([onOpen]); a seated table opens its check, or asks which; a long press gives
 * the table's actions (move, merge, combine, change server, separate, unseat, a further check, split a check ([SplitCheckDialog]), print its checks). A server's MY
 * BANK opens their bank ([BankDialog]) to bank out. QUICK ORDER takes a ticket without a table
 * ([quickOrder], when the order screen hosts the map). CLOSE goes home ([onClose]).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TableMapPanel(db: TordetixDb, onOpen: (JSONObject) -> Unit, onClose: () -> Unit, quickOrder: TableMapPanelQuickOrder? = null) {
    val st = remember { MapState() }
    val scope = rememberCoroutineScope()
    val now = remember { mutableLongStateOf(System.currentTimeMillis() / 1000) }
    val hostAt = remember { mutableLongStateOf(0L) }
    // A takeover still held from another server's table ends when the map comes up again.
    LaunchedEffect(Unit) { tableMapPanel3Job1() }
    // The reload loop keeps to the main thread's own dispatcher, not the frame clock's.
    LaunchedEffect(st) { withContext(Dispatchers.Main) { tableMapPanel4Job1(st, now, db, hostAt) } }
    val blink = rememberInfiniteTransition(label = "tableBlink")
        .animateFloat(0f, 1f, infiniteRepeatable(tween(600), RepeatMode.Reverse), label = "tableBlink")
        as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
    val rooms = arr(st.floor?.optJSONArray("rooms"))
    val room = rooms.getOrNull(st.room) ?: rooms.firstOrNull()
    Column(Modifier.fillMaxSize().background(Color(0xFF14202B))) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("TABLES", Modifier.weight(1f), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            if (rooms.size > 1) rooms.forEachIndexed { i, r ->
                FloorTabComposable(r.optString("name"), arr(r.optJSONArray("tables")).count { it.optString("state", "FREE") != "FREE" }, i == st.room, TablesLambda21(i, 0, st))()
            }
            FloorTabComposable(if (st.mine) "ALL TABLES" else "MY TABLES", st.mine, TablesLambda11(st, 15))()
            Button(TablesLambda11(st, 3), content = `ComposableSingletons$TablesKt`.lambda_19)
            Button(TablesLambda11(st, 11)) { Text("OPEN TABS") }
            // A server's own bank: BANK OUT with the cash counted.
            if (FullService.ownBankOpen)
                Button({ TablesLambda4(9)() }) { Text("MY BANK") }
            // A server's own tips: today's, and the tip on each card payment.
            if (FullService.who().first.isNotBlank() && !FullService.isCashier()) {
                Button({ TablesLambda4(8)() }) { Text("MY TIPS") }
                Button({ TablesLambda4(7)() }) { Text("MY CARD TIPS") }
            }
            Button({ TablesLambda4(10)() }) { Text("TO-GO") }
            if (quickOrder != null) Button({ quickOrder() }) { Text("QUICK ORDER") }
            Button({ TablesLambda4(4)() }) { Text("HOST STAND") }
            Button({ TablesLambda4(11)() }) { Text("CLOSED TABLES") }
            Button(TablesLambda11(st, 1)) { Text("SECTIONS") }
            Button(onClose) { Text("CLOSE") }
        }
        if (st.message.isNotBlank()) Text(st.message, Modifier.padding(8.dp), color = Color(0xFFFFB4A9))
        if (st.pick.isNotBlank()) TableMapPanelLambda20(st, 7)()
        if (st.notice.isNotBlank()) TableMapPanelLambda20(st, 8)()
        HostStand.seating?.let { TableMapPanelContent(it, 2) }
        BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
            val content = TableMapBoxContent(ArrayList(arr(room?.optJSONArray("tables"))), ArrayList(arr(st.floor?.optJSONArray("decor"))),
                st, FullService.who().first, false, scope, db, onOpen, blink, now, hostAt)
            with(content) { invoke() }
        }
    }
    if (st.showTabs) OpenTabsDialog(db, st)
    if (st.showSections) st.floor?.let { TablesLambda80(db, it, TablesLambda11(st, 6), { _: Long -> }, 0)() }
    if (ClosedTables.open) AppInfo.ClosedTablesScreen(db, remember { db.menu().associateBy { it.id } }, false)
    if (FullService.showBank) TablesLambda1(db, { FullService.showBank = false }, 0)()
    if (FullService.showTips) TablesLambda1(db, { FullService.showTips = false }, 1)()
    if (FullService.showCards) TablesLambda1(db, { FullService.showCards = false }, 3)()
    st.guestsFor?.let { t ->
        AlertDialog(onDismissRequest = TablesLambda11(st, 4),
            title = { Text("TABLE ${t.optString("label")} • ${t.optInt("seats")} seats") },
            confirmButton = { TableMapPanelContent(0, st, scope, db, t, onOpen, now, hostAt)() },
            dismissButton = { TextButton(TablesLambda11(st, 4)) { Text("CANCEL") } })
    }
    st.chooseFor?.let { t ->
        AlertDialog(onDismissRequest = TablesLambda11(st, 8),
            title = { TableMapPanelContent(t, 0) },
            text = { TableMapPanelContent(1, st, scope, db, t, onOpen, now, hostAt)() },
            confirmButton = { TextButton(TableMapAction(2, st, onOpen, db, t, scope, now, hostAt), content = `ComposableSingletons$TablesKt`.lambda_8) },
            dismissButton = { TableMapPanelLambda20(st, 2)() })
    }
    st.actionsFor?.let { t ->
        val session = t.optString("session_id")
        AlertDialog(onDismissRequest = TablesLambda11(st, 10),
            title = { TableMapPanelContent(t, 1) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Button(TablesLambda84(st, t, 4), Modifier.fillMaxWidth()) { Text("MOVE TO A FREE TABLE") }
                    Button(TablesLambda84(st, t, 5), Modifier.fillMaxWidth()) { Text("MERGE A TABLE INTO THIS ONE") }
                    Button(TablesLambda84(st, t, 6), Modifier.fillMaxWidth()) { Text("ADD A TABLE TO THE PARTY") }
                    Button(TablesLambda84(st, t, 2), Modifier.fillMaxWidth()) { Text("CHANGE SERVER") }
                    if ((t.optJSONArray("checks")?.length() ?: 0) > 0)
                        Button(TablesLambda84(st, t, 3), Modifier.fillMaxWidth()) { Text("GUESTS") }
                    if (session.isNotBlank() && (t.optJSONArray("with_tables")?.length() ?: 0) > 0)
                        Button(TableMapPanelAction(0, st, t, db, session, scope, now, hostAt), Modifier.fillMaxWidth()) { Text("SEPARATE") }
                    if (session.isNotBlank())
                        Button(TableMapPanelAction(1, st, t, db, session, scope, now, hostAt), Modifier.fillMaxWidth()) { Text("UNSEAT") }
                    Button(TableMapAction(2, st, onOpen, db, t, scope, now, hostAt), Modifier.fillMaxWidth(), content = `ComposableSingletons$TablesKt`.lambda_8)
                    arr(t.optJSONArray("checks")).forEach { c ->
                        Button(TablesLambda84(st, c, 7), Modifier.fillMaxWidth()) { Text("SPLIT CHECK #${c.optString("order_no")}") }
                    }
                    if ((t.optJSONArray("checks")?.length() ?: 0) > 0) Button(
                        TablesLambda72(st, ArrayList(arr(t.optJSONArray("checks")).map { it.optString("check_id") }), db, LinkedHashMap<Int, Double>(), scope, now, hostAt),
                        Modifier.fillMaxWidth(), content = `ComposableSingletons$TablesKt`.lambda_29)
                }
            },
            confirmButton = { TableMapPanelLambda20(st, 3)() })
    }
    GuestsChangeDialog(db, st, scope, now, hostAt)
    st.splitFor?.let { id -> HostSyntheticLambda6(db, id, TablesLambda11(st, 9), TablesLambda17(st, 2), 1)() }
    st.changeServerFor?.let { t ->
        LaunchedEffect(t) { loadStaffList(st, db) }
        AlertDialog(onDismissRequest = TablesLambda11(st, 7),
            title = { Text("TABLE ${t.optString("label")} • WHICH SERVER?") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    st.staffList.forEach { e ->
                        Button(TablesLambda72(st, t, e, db, scope, now, hostAt), Modifier.fillMaxWidth()) { Text(e.second.orEmpty()) }
                    }
                }
            },
            confirmButton = { TableMapPanelLambda20(st, 1)() })
    }
    // The host stand's party on a table: the first commit's staff list ([TableMapStaffContent]),
    // the signed-in server first, who seats it and opens its check ([seatPickAction]); another
    // server tapped views their floor.
    st.seatPick?.let { (t, n) ->
        LaunchedEffect(t) { loadStaffList(st, db) }
        val myId = Employees.current?.id
        AlertDialog(onDismissRequest = { st.seatPick = null },
            title = { OrderLookQtyPad(n, 2, t)() },
            text = {
                TableMapStaffContent(t, st, myId, staffLoad(st.floor), scope, db, myId, n, { _: Any ->
                    st.staffList.firstOrNull { it.first == myId }?.let { me -> seatPickAction(st, me, myId, { c -> c?.let(onOpen) }, t, db, n, scope, now, hostAt)() }
                }, now, hostAt)
            },
            confirmButton = { TextButton({ st.seatPick = null }) { Text("Cancel") } })
    }
    st.takeFor?.let { t ->
        AlertDialog(onDismissRequest = TablesLambda11(st, 12),
            title = { TableMapPanelContent16(t, t.optString("server"))() },
            text = { Text("Only that server or a manager can open it") },
            confirmButton = { TableMapPanelLambda20(st, 4)() },
            dismissButton = { TableMapPanelLambda2(st, t.optString("server"), t, 0)() })
    }
    st.pinThen?.let { then ->
        PinAskDialog("PIN • ${st.pinWho.uppercase()} OR A MANAGER", TablesLambda11(st, 13)) { pin, error ->
            scope.launch { Staff.approve(db, pin, "ALL_TABLES").let { if (it.ok || it.employee?.name == st.pinWho) TablesLambda36(st, then)() else error.value = it.error } }
        }
    }
    if (st.newTab) {
        AlertDialog(onDismissRequest = TablesLambda11(st, 14),
            title = { HostNotesLambda(5)() },
            text = { TableMapPanelLambda20(st, 5)() },
            confirmButton = { TablesKtTableMapPanel19(st, scope, db, onOpen, now, hostAt, 0)() },
            dismissButton = { TableMapPanelLambda20(st, 0)() })
    }
}
