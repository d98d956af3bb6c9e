package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The handheld's TABLES under full service (opened by [HandheldLambda13] as dialog "tables"): the
 * floor the store server keeps, read again every 4 s, drawn by the first commit's
 * [HandheldTablesContent] with its tiles ([HandheldTableItem], [HandheldTableTap]): a FREE table
 * asks how many guests and seats it, a table with one check opens it on the handheld, with several
 * they are listed; a long press gives TO TABLE, MOVE, MERGE and COMBINE ([HandheldTablesAction2]),
 * whose destination is the next table tapped.
 */
@Composable
fun HandheldTablesScreen(db: TordetixDb, state: HandheldState, menu: List<MenuItem>, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val floor = remember { mutableStateOf<JSONObject?>(null) }
    val all = remember { mutableStateOf(false) }
    val msg = remember { mutableStateOf("") }
    val pick = remember { mutableStateOf("") }
    val pickFrom = remember { mutableStateOf<JSONObject?>(null) }
    val busy = remember { mutableStateOf(false) }
    val actionsFor = remember { mutableStateOf<JSONObject?>(null) }
    val seatFor = remember { mutableStateOf<JSONObject?>(null) }
    val pickCheck = remember { mutableStateOf<JSONObject?>(null) }
    LaunchedEffect(db) { pollFloor(db, floor, msg) }
    // A check picked on the floor opens on the handheld as a recalled one does (the first commit's
    // TableActionCallback kind 1).
    @Suppress("UNCHECKED_CAST")
    val open: (String) -> Unit = { id ->
        TableActionCallback(pickCheck as MutableState<Any?>, db, scope, busy as MutableState<Any?>, msg as MutableState<Any?>,
            JSONObject().put("check_id", id), { c -> handheldScreenRecalled(db, state, menu, handheldScreenWho(), scope, c as JSONObject) }, 1)()
    }
    val rooms = arr(floor.value?.optJSONArray("rooms"))
    // MY TABLES: the tables the signed-in server has, and those free to seat.
    val rows = rooms.flatMap { room ->
        val tables = arr(room.optJSONArray("tables"))
            .filter { all.value || it.optString("state") != "SEATED" || FullService.isMine(it) }
        if (tables.isEmpty()) emptyList() else listOf<TablesRow>(room.optString("name") to null) + tables.map { "" to it }
    }
    HandheldTablesContent(false, db, menu.associateBy { it.id }, rows, System.currentTimeMillis() / 1000, scope, open,
        FullService.who().second, rooms.size > 1, close, floor, remember { mutableStateOf(false) }, all, msg, pick, pickFrom,
        busy, actionsFor, seatFor, pickCheck)
    seatFor.value?.let { t ->
        val dismiss = object : kotlin.jvm.functions.Function0<Any?> { override fun invoke(): Any? { seatFor.value = null; return null } }
        val seat = object : kotlin.jvm.functions.Function1<Any?, Any?> { override fun invoke(n: Any?): Any? {
            seatFor.value = null
            HandheldTables.go(scope, busy, msg, "Seat") {
                val c = withContext(Dispatchers.IO) { openSeatTable(db, t, n as Int, false) }
                handheldScreenRecalled(db, state, menu, handheldScreenWho(), scope, c)
            }
            return null
        } }
        OrderLookLambda8("TABLE ${t.optString("label")} • HOW MANY GUESTS?", 2, dismiss, seat, 1)()
    }
    actionsFor.value?.let { t -> HandheldTableActions(t, actionsFor, pick, pickFrom, db, scope, msg, floor, busy) }
    pickCheck.value?.let { t ->
        AlertDialog({ pickCheck.value = null }, confirmButton = {}, dismissButton = { TextButton({ pickCheck.value = null }, content = `ComposableSingletons$FsHandheldKt`.lambda_12) },
            title = { HostKtVipBadge2(t, 2)() },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (c in HandheldTables.checksOf(t)) Button({ pickCheck.value = null; open(c.optString("check_id")) }, Modifier.fillMaxWidth()) {
                        Text("#${c.optString("order_no")} • ${c.optString("server")} • ${LiveV2Codec.money(c.optInt("balance_cents"))}")
                    }
                }
            })
    }
}

/** A table's long-press menu: its checks to another table, the table moved, its check merged, or
 *  a free table added to its party; the next table tapped is the destination. A seated party's UNSEAT
 *  is the first commit's [TableSeatCallback] kind 0 ([msg] says so, [floor] read again). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun HandheldTableActions(t: JSONObject, actionsFor: MutableState<JSONObject?>, pick: MutableState<String>, pickFrom: MutableState<JSONObject?>,
    db: TordetixDb, scope: kotlinx.coroutines.CoroutineScope, msg: MutableState<String>, floor: MutableState<JSONObject?>, busy: MutableState<Boolean>) {
    @Suppress("UNCHECKED_CAST")
    val shown = actionsFor as MutableState<Any?>
    AlertDialog({ actionsFor.value = null }, confirmButton = {}, dismissButton = { TextButton({ actionsFor.value = null }, content = `ComposableSingletons$FsHandheldKt`.lambda_16) },
        title = { HostKtVipBadge2(t, 2)() },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                listOf("CHECKS TO TABLE", "MOVE TABLE", "MERGE INTO TABLE", "ADD A TABLE TO THE PARTY").forEachIndexed { kind, label ->
                    @Suppress("UNCHECKED_CAST")
                    Button(HandheldTablesAction2(t, shown, pick, pickFrom as MutableState<Any?>, kind), Modifier.fillMaxWidth()) { Text(label) }
                }
                if (t.optString("session_id").isNotBlank()) Button({ TableSeatCallback(shown, t, db, msg as MutableState<Any?>,
                    floor as MutableState<Any?>, scope, busy as MutableState<Any?>, 0)() }, Modifier.fillMaxWidth()) { Text("UNSEAT") }
            }
        })
}
