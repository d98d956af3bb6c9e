package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The floor map panel's loading and its one way of running a table action.

/** The check whose guest count is being changed on the map; null while none. */
val guestsChange = mutableStateOf<JSONObject?>(null)

/** Loads the floor into [st] and sets [now] to the server's clock (seconds, as seated_at), or
 *  this device's when the floor has none; throws when the server refuses. */
suspend fun tableMapPanelLoad(st: MapState, now: MutableLongState, db: TordetixDb, @Suppress("UNUSED_PARAMETER") hostAt: MutableLongState) {
    val fl = withContext(Dispatchers.IO) { FullService.floor(db) }
    now.longValue = fl.optLong("now", System.currentTimeMillis() / 1000)
    st.floor = fl
    st.message = ""
}

/** The map reload after a table action: the same as [tableMapPanelLoad]. */
internal suspend fun loadTableMap(st: MapState, now: MutableLongState, db: TordetixDb, hostAt: MutableLongState) =
    tableMapPanelLoad(st, now, db, hostAt)

/** Runs the table action [block] (labelled [label] in a failure notice) in [scope] with the map
 *  busy, then reloads the map. */
fun tableMapPanelRun(
    now: MutableLongState, hostAt: MutableLongState, st: MapState, db: TordetixDb,
    label: String, block: suspend () -> Unit, scope: CoroutineScope,
) {
    st.busy = true
    st.notice = ""
    scope.launch { runTableMap(block, st, label, now, db, hostAt) }
}

/** A further check on the seated table [table] (the map's "New check"); the check opened. */
fun NewCheckBlock(db: TordetixDb, table: JSONObject): JSONObject =
    FullService.openTable(db, table.optString("id"), 1, another = true)

/** Opens the check [checkId] from the map for editing and hands it to [onOpen]. */
fun tableMapPanelOpen(
    now: MutableLongState, hostAt: MutableLongState, st: MapState, db: TordetixDb,
    checkId: String, onOpen: (JSONObject) -> Unit, scope: CoroutineScope,
) = tableMapPanelRun(now, hostAt, st, db, "Open", { openTableMapCheck({ onOpen(it as JSONObject) }, db, checkId) }, scope)

fun MapState.setNotice(text: String) {
    notice = text
}

/** Moves the party seated at [from] (its checks and session) to the free table [to]. */
fun postTableMove(db: TordetixDb, from: JSONObject, to: JSONObject): JSONObject =
    FullService.post(db, "/api/v2/fs/tables/" + from.optString("id") + "/move",
        JSONObject().put("to", to.optString("id")).put("station_id", Loyalty.station(db)))

/** Gives [table] to the server [owner] (employee id to name). */
fun postTableOwner(table: JSONObject, db: TordetixDb, owner: Pair<*, *>): JSONObject =
    FullService.post(db, "/api/v2/fs/tables/" + table.optString("id") + "/owner",
        JSONObject().put("server_id", owner.first).put("server", owner.second).put("station_id", Loyalty.station(db)))

/** Frees the table [tableId] ([from] as the floor shows it) once its party has left ([FullService.clear]). */
fun releaseTable(db: TordetixDb, tableId: String, @Suppress("UNUSED_PARAMETER") from: JSONObject): JSONObject =
    FullService.clear(db, tableId)

/** The floor after a table change: [FullService.floor]. */
fun reloadTable(db: TordetixDb): JSONObject = FullService.floor(db)

/** The handheld opens a table's check for editing as the register does ([openForEdit]). */
fun handheldOpenCheck(db: TordetixDb, checkId: String): EditSession = openForEdit(db, checkId)

/** The handheld opens the bar tab [name] as the register does ([FullService.openTab]). */
fun handheldTablesOpen(db: TordetixDb, name: String): JSONObject = FullService.openTab(db, name)

/** Runs [action] on the tab or table [tab] when this employee may use it; else asks to take it
 *  over first (the map's take prompt, then a PIN), keeping [action] for after. */
fun TableMapPanelGuard(st: MapState, tab: JSONObject?, action: () -> Unit) {
    if (FullService.mayUse(tab)) action()
    else {
        st.takeFor = tab
        st.takeThen = action
    }
}

/** True for a table whose party left and which waits to be bussed. */
fun isDirty(state: String): Boolean = state == "DIRTY"

/** [tableMapPanelRun] as the table map's callbacks ([TablesLambda14]) name it. */
fun TableMapPanelRun(
    now: MutableLongState, hostAt: MutableLongState, st: MapState, db: TordetixDb,
    label: String, block: suspend () -> Unit, scope: CoroutineScope,
) = tableMapPanelRun(now, hostAt, st, db, label, block, scope)

/** [tableMapPanelOpen] as the table map's callbacks ([TablesLambda14]) name it. */
fun TableMapPanelOpen(
    now: MutableLongState, hostAt: MutableLongState, st: MapState, db: TordetixDb,
    checkId: String, onOpen: (JSONObject) -> Unit, scope: CoroutineScope,
) = tableMapPanelOpen(now, hostAt, st, db, checkId, onOpen, scope)

/** GUESTS' count [guests] put on the seated [table]'s check ([announceTable]), run by
 *  [TableMapPanelRun], which reloads the map after it. */
class TableMapPanelGuestsUpdate(
    private val guests: Int, private val db: TordetixDb, @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val table: JSONObject,
) : suspend () -> Unit {
    override suspend fun invoke() = announceTable(table, guests, db, mutableStateOf(null), mutableStateOf(null))
}

/** The POS screen's save of its live check, as the seat/course bar's course pick holds it. */
typealias PosScreenLambda7 = suspend () -> JSONObject

/** A course picked on the seat/course bar: the check saved ([save]) and course [course] fired
 *  ([CourseFire]); [loaded] gets the check, [msg] says how it went. */
class SeatCourseBarLaunch(
    private val save: PosScreenLambda7, private val course: Int, private val db: TordetixDb,
    private val loaded: (Any?) -> Unit, private val msg: androidx.compose.runtime.MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        val menu = withContext(Dispatchers.IO) { LinkedHashMap(db.menu().associateBy { it.id }) }
        CourseFire(loaded, course, false, db, save, menu, msg as androidx.compose.runtime.MutableState<String>).fire()
    }
}
