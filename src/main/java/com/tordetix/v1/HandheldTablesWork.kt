package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The store-server work of the handheld's tables picker (HandheldPickTap, HandheldTableTap,
// HandheldTableSave): the floor's table actions and the live checks of the lab, under the names
// the picker calls them by.

/** Moves the checks [selected] onto the table that holds [checks] (the table of the server's copy
 *  of its first check), each as its own check there. */
fun HandheldTables.joinTableChecks(db: TordetixDb, checks: List<JSONObject>, selected: List<JSONObject>) {
    val table = Loyalty.get(Loyalty.conn(db), checks.first().optString("check_id")).getJSONObject("info").optString("table")
    moveChecksToTable(db, ArrayList(selected), JSONObject().put("id", table))
}

/** A new empty live check from [station] ([createLoyaltyAccount], as the lab's New check). */
suspend fun HandheldTables.createLiveCheck(c: LocalServerApi.Connection, station: String, db: TordetixDb): JSONObject =
    createLoyaltyAccount(c, station, db)

/** The store server's open live checks. */
fun HandheldTables.loadChecks(c: LocalServerApi.Connection): JSONArray = Loyalty.listLiveChecks(c)

/** The open live checks, read again after a save. */
fun HandheldTables.reloadChecks(c: LocalServerApi.Connection): JSONArray = Loyalty.listLiveChecks(c)

/** Cancels the unconfirmed payment [payment] (its intent_id) on the server, from [station]. */
fun HandheldTables.cancelPaymentOnServer(c: LocalServerApi.Connection, payment: JSONObject, station: String): JSONObject =
    Loyalty.call(c, "/api/v2/payments/${Loyalty.enc(payment.getString("intent_id"))}/cancel", JSONObject().put("station_id", station))

/** Saves the lines of [check] as [edit] leaves them on a copy of it, from [station]; the check
 *  as the server holds it after the save. */
fun HandheldTables.saveLinesOnServer(c: LocalServerApi.Connection, check: JSONObject, station: String, edit: (JSONObject) -> Unit): JSONObject {
    val draft = JSONObject(check.toString())
    edit(draft)
    return Loyalty.setLines(c, check.getString("id"), station, check.getInt("revision"), draft.optJSONArray("lines") ?: JSONArray(), null, null, null)
}

/** The checks shown in [check] and [other] read again from the server as they stand now. */
suspend fun reload(check: MutableState<JSONObject?>, c: LocalServerApi.Connection, other: MutableState<JSONObject?>) {
    for (s in listOf(check, other)) s.value?.let { shown -> s.value = withContext(Dispatchers.IO) { fetchLiveCheckById(c, shown) } }
}

/** Posts the table change [body] to the floor: its "action" (open, move, owner, free) on the table
 *  "table_id". */
fun postHandheldTable(db: TordetixDb, body: JSONObject): JSONObject =
    FullService.post(db, "/api/v2/fs/tables/" + Loyalty.enc(body.getString("table_id")) + "/" + body.getString("action"),
        body.put("station_id", Loyalty.station(db)))

/** The floor as the server holds it now, after a table change. */
fun reloadHandheldTables(db: TordetixDb): JSONObject = FullService.floor(db)

/** The handheld's PRINT: the check [checkId] printed by the store server, its answer in [msg]. */
fun handleOneRefKeyJobHandheldPrint(msg: MutableState<String>, db: TordetixDb, checkId: String): suspend CoroutineScope.() -> Unit =
    { printCheck(db, checkId, msg) }

/** The cashier shift's summary [text] printed on the receipt printer, the status in [msg]
 *  ([TordetixDb.printShiftSummary]). */
fun createTestReceiptJobCashierShift(msg: MutableState<String>, db: TordetixDb, text: String): suspend CoroutineScope.() -> Unit =
    { msg.value = db.printShiftSummary(text) }

/** True while the floor table [t] is seated (a party on it, its checks open). */
fun busyT(t: JSONObject): Boolean = t.optString("state") == "SEATED"

/** The checks open on the floor table [t] ([HandheldTables.checksOf]). */
fun checksOf(t: JSONObject): List<JSONObject> = HandheldTables.checksOf(t)

/** The signed-in server as the floor knows them: name and employee id ([FullService.who]). */
@Suppress("UNUSED_PARAMETER")
fun FullService.me(db: TordetixDb): Pair<String, Long?> = who()

/** The day's paid table checks ([AppInfo.ClosedTablesScreen]). */
@androidx.compose.runtime.Composable
fun ClosedTablesScreen(db: TordetixDb, menu: Map<*, *>, compact: Boolean) = AppInfo.ClosedTablesScreen(db, menu, compact)

/** Busses the table [table] once its party has left; [msg] says it is free. */
suspend fun clearTableAction(db: TordetixDb, table: JSONObject, msg: MutableState<Any?>) {
    withContext(Dispatchers.IO) { clearTable(db, table) }
    msg.value = "Table ${table.optString("label")} is free"
}

/** TEST PRINT on the printer [config], its outcome in [msg] ([testPrinter]). */
@Suppress("UNCHECKED_CAST")
suspend fun printerAction(db: TordetixDb, config: PrinterConfig, msg: MutableState<Any?>) {
    kotlinx.coroutines.coroutineScope { testPrinter(msg as MutableState<String>, db, config).join() }
}

/** The recalled order [order]'s guest check printed on the receipt printers, the outcome in [msg]. */
@Suppress("UNCHECKED_CAST")
suspend fun recallOrderAction(db: TordetixDb, order: OpenOrder, msg: MutableState<Any?>) =
    recallPrintStatus(db, order, msg as MutableState<String>)

/** The checks [checks] of table [fromLbl] moved onto the FREE table [table] ([lbl]) ([pickTapMoveToTable]). */
suspend fun moveChecksToFreeTable(fromLbl: String, lbl: String, checks: List<JSONObject>, db: TordetixDb, table: JSONObject,
    msg: MutableState<String>, floor: MutableState<JSONObject?>) = pickTapMoveToTable(fromLbl, lbl, db, table, ArrayList(checks), msg, floor)

/** The checks [selected] of table [fromLbl] added to the table [lbl] that holds [checks] ([joinTable]). */
suspend fun moveChecksToTable(fromLbl: String, lbl: String, db: TordetixDb, checks: List<JSONObject>, selected: List<JSONObject>,
    msg: MutableState<String>, floor: MutableState<JSONObject?>) = joinTable(fromLbl, lbl, db, checks, selected, msg, floor)

/** [moveTable] with the table moved from named before the database. */
suspend fun moveTable(fromLbl: String, lbl: String, from: JSONObject, db: TordetixDb, to: JSONObject,
    msg: MutableState<String>, floor: MutableState<JSONObject?>) = moveTable(fromLbl, lbl, db, from, to, msg, floor)

/** The check [from] of table [fromLbl] merged into the first check of table [lbl] ([checks]) ([pickTapMergeIntoTable]). */
suspend fun mergeChecks(lbl: String, fromLbl: String, db: TordetixDb, from: JSONObject, checks: List<JSONObject>,
    msg: MutableState<String>, floor: MutableState<JSONObject?>) = pickTapMergeIntoTable(fromLbl, lbl, db, from, ArrayList(checks), msg, floor)

/** The FREE table [table] ([lbl]) added to the party seated at [from] ([combineTableAndReload]). */
@Suppress("UNCHECKED_CAST")
suspend fun combineTables(lbl: String, db: TordetixDb, from: JSONObject, table: JSONObject,
    msg: MutableState<String>, floor: MutableState<JSONObject?>) = combineTableAndReload(db, lbl, from, table, msg as MutableState<String?>, floor)

/** A DIRTY table [table] bussed (free again), then the floor read again ([clearTableBlock], [floorBlock]). */
suspend fun HostDialogVipScan(db: TordetixDb, table: JSONObject, floor: MutableState<JSONObject?>) {
    withContext(Dispatchers.IO, clearTableBlock(db, table))
    floor.value = withContext(Dispatchers.IO, floorBlock(db)) as JSONObject
}

/** Opens the table's only check [checkId]: a new order on the register, the check handed to [open]. */
suspend fun TableMapPanelOpen(open: (String) -> Unit, db: TordetixDb, checkId: String) {
    FullService.newOrder()
    open(checkId)
}

/** Long press on a table tile: its action menu ([HandheldTablesAction] kind 0). */
@Suppress("UNCHECKED_CAST")
fun HandheldTableMenu(t: JSONObject, pick: MutableState<String>, actionsFor: MutableState<JSONObject?>, msg: MutableState<String>): () -> Unit =
    { HandheldTablesAction(t, pick as MutableState<Any?>, actionsFor as MutableState<Any?>, msg as MutableState<Any?>, 0)() }

/** One row of the tables list: a section (room) header, or a table of the floor. */
typealias TablesRow = Pair<String, JSONObject?>

/** One row of the tables list drawn by [HandheldTableItem]. */
@androidx.compose.runtime.Composable
fun TableTile(row: TablesRow, now: Long, scope: CoroutineScope, db: TordetixDb, open: (String) -> Unit, busy: MutableState<Boolean>,
    pick: MutableState<String>, pickFrom: MutableState<JSONObject?>, actionsFor: MutableState<JSONObject?>, msg: MutableState<String>,
    floor: MutableState<JSONObject?>, seatFor: MutableState<JSONObject?>, pickCheck: MutableState<JSONObject?>, myId: Long?, multiRoom: Boolean) =
    HandheldTableItem(listOf(row), scope, db, open, now, busy, pick, actionsFor, msg, pickFrom, floor, seatFor, pickCheck, myId, multiRoom)(0)

/** The lazy list's item [idx] of [items] as [HandheldTableItem] draws it. */
@Suppress("UNCHECKED_CAST")
fun handheldTablesItem(items: List<*>, scope: CoroutineScope, db: TordetixDb, open: (Any?) -> Unit, now: Long, busy: MutableState<Any?>,
    pick: MutableState<Any?>, actionsFor: MutableState<Any?>, msg: MutableState<Any?>, pickFrom: MutableState<Any?>, floor: MutableState<Any?>,
    seatFor: MutableState<Any?>, pickCheck: MutableState<Any?>, myId: Long?, multiRoom: Boolean): @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit {
    val item = HandheldTableItem(items as List<TablesRow>, scope, db, open, now, busy as MutableState<Boolean>, pick as MutableState<String>,
        actionsFor as MutableState<JSONObject?>, msg as MutableState<String>, pickFrom as MutableState<JSONObject?>,
        floor as MutableState<JSONObject?>, seatFor as MutableState<JSONObject?>, pickCheck as MutableState<JSONObject?>, myId, multiRoom)
    return { idx -> item(idx) }
}

/** A table tile's text: its label with the tables joined to its party, its state and minutes
 *  seated, its server (YOU for [myId]'s) and guests, and its room where the floor has several. */
@androidx.compose.runtime.Composable
fun HandheldMiniTile(t: JSONObject, withTables: String, state: String, since: String?, myId: Long?, multiRoom: Boolean) {
    androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.padding(10.dp)) {
        Text(t.optString("label") + withTables, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        if (state != "FREE") Text(listOfNotNull(stateLabel(state), since).joinToString(" • "), color = Color.White, fontSize = 12.sp)
        if (state == "SEATED") {
            val mine = myId != null && t.optLong("server_id", -1L) == myId
            Text((if (mine) "YOU" else t.optString("server")) + t.optInt("guests").takeIf { it > 0 }?.let { " • $it" }.orEmpty(),
                color = Color.White, fontSize = 12.sp)
        } else if (t.optString("shape") != "BAR") Text("${t.optInt("seats")} seats", color = Color(0xFFB8C2CC), fontSize = 12.sp)
        if (multiRoom && t.optString("room").isNotBlank()) Text(t.optString("room"), color = Color(0xFFB8C2CC), fontSize = 11.sp)
    }
}
