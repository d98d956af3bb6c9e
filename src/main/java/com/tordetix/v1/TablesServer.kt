package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject
import java.net.URLEncoder

// Full service on the store server: the floor (rooms, tables, who serves them), opening a table
// or a bar tab, and the table actions on one check. All under /api/v2/fs and /api/v2/checks on
// the server the settings name (lan_host, lan_key).

private var floorLast by mutableStateOf<JSONObject?>(null)
private var leavingNow by mutableStateOf(false)
private var ticketRev by mutableIntStateOf(0)

private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

/** The floor the last [floor] call fetched; null before the first. */
val FullService.lastFloor: JSONObject?
    get() = floorLast

/** The floor as the server holds it now: its rooms with their tables (state, server, guests,
 *  seated_at, checks) and decor. Kept as [lastFloor]; throws when the server refuses. */
fun FullService.floor(db: TordetixDb): JSONObject =
    Loyalty.call(Loyalty.connection(db), "/api/v2/fs/floor?station_id=" + enc(Loyalty.station(db))).also { floorLast = it }

/** The table action [action] ("table", "split", "split-item", "merge"...) on the check [checkId]
 *  with [body]; the server's answer, the check afterwards under "check". */
fun FullService.checkAction(db: TordetixDb, checkId: String, action: String, body: JSONObject): JSONObject =
    Loyalty.call(Loyalty.connection(db), "/api/v2/checks/" + enc(checkId) + "/" + action,
        body.put("station_id", Loyalty.station(db)).put("employee", who().first))

/** Seats the table [tableId] for [guests] and opens its check: for the signed-in server, or for
 *  [server] (employee id to name) when a host seats it for another; [another] opens a further check
 *  on a table already seated. The check opened. */
fun FullService.openTable(db: TordetixDb, tableId: String, guests: Int, another: Boolean = false, server: Pair<*, *>? = null): JSONObject {
    val (name, id) = who()
    val body = JSONObject().put("guests", guests).put("another", another).put("station_id", Loyalty.station(db))
        .put("server", server?.second ?: name).put("server_id", server?.first ?: id ?: JSONObject.NULL)
    val r = Loyalty.call(Loyalty.connection(db), "/api/v2/fs/tables/" + enc(tableId) + "/open", body)
    return r.optJSONObject("check") ?: r
}

/** Opens the bar tab [name] for the signed-in server (or the open tab of that name); its check. */
fun FullService.openTab(db: TordetixDb, name: String): JSONObject {
    val (who, id) = who()
    val r = Loyalty.call(Loyalty.connection(db), "/api/v2/fs/tabs", JSONObject().put("name", name)
        .put("station_id", Loyalty.station(db)).put("server", who).put("server_id", id ?: JSONObject.NULL))
    return r.optJSONObject("check") ?: r
}

/** Turns RUSH on the check [checkId] on or off; the check afterwards. */
fun FullService.rush(db: TordetixDb, checkId: String, on: Boolean): JSONObject =
    checkAction(db, checkId, "rush", JSONObject().put("on", on)).getJSONObject("check")

/** The store server's answer to a fire: the check afterwards under "check". */
typealias FireResult = JSONObject

/** Fires [courses] of [check] to the kitchen (RUSH when [rush]; a printed kitchen copy too when
 *  [printCopy]): their lines not yet sent go as one kitchen batch. [menu] is taken as the callers give it. */
@Suppress("UNUSED_PARAMETER")
fun FullService.fire(db: TordetixDb, check: JSONObject, courses: List<Int>, menu: Map<String, MenuItem>, rush: Boolean, printCopy: Boolean): FireResult =
    checkAction(db, check.getString("id"), "fire", JSONObject().put("courses", org.json.JSONArray(courses)).put("rush", rush)
        .put("print", printCopy).put("expected_revision", check.optInt("revision")))

/** Saves the ticket ([save]) and fires its course [c] (CourseFire's request). */
@Suppress("UNCHECKED_CAST")
suspend fun courseFireRequest(db: TordetixDb, save: suspend () -> JSONObject, c: Int, menu: LinkedHashMap<*, *>, rush: Boolean): FireResult =
    seatCourseRun(db, save, c, menu as LinkedHashMap<String, MenuItem>, rush)

/** True once a server unseated their last table and the register goes back to the map. */
var FullService.leaving: Boolean
    get() = leavingNow
    set(value) { leavingNow = value }

/** Grows each time the seats of the ticket change, so seat views redraw. */
var FullService.rev: Int
    get() = ticketRev
    set(value) { ticketRev = value }

/** True when the signed-in employee may seat tables for other servers (a manager or owner). */
fun FullService.canAssign(): Boolean = Employees.current?.role in setOf("MANAGER", "OWNER")

/** True when the floor table [t] is served by the signed-in employee. */
fun FullService.isMine(t: JSONObject): Boolean {
    val (name, id) = who()
    return name.isNotBlank() && (t.optString("server").equals(name, ignoreCase = true) || (id != null && t.optLong("server_id", -1L) == id))
}

/** The full-service part of a check: its "info" (table, guests, session); null when none. */
fun FullService.info(check: JSONObject?): JSONObject? = check?.optJSONObject("info")

/** How a check is named on screen: its table, else its tab or guest name, else its order type. */
fun FullService.title(info: JSONObject?): String = when {
    info == null -> "Order"
    info.optString("table_label").isNotBlank() -> "Table " + info.optString("table_label")
    info.optString("tab").isNotBlank() -> "Tab " + info.optString("tab")
    info.optString("name").isNotBlank() -> info.optString("name")
    else -> info.optString("type", "Order").ifBlank { "Order" }
}

/** The name course [n] goes by on tickets, in brackets; blank past the third. */
fun FullService.courseName(n: Int): String = when (n) {
    1 -> "(STARTERS)"
    2 -> "(MAINS)"
    3 -> "(DESSERT)"
    else -> ""
}

fun HostStand.setWarned(tableId: String?) {
    warned = tableId ?: ""
}

/** True when the signed-in employee may open other servers' tables (permission ALL_TABLES). */
fun FullService.allTables(): Boolean = Staff.has("ALL_TABLES")

/** True when the signed-in employee may work the table (or check info) [t]: nobody serves it,
 *  it is theirs, or they may open other servers' tables. */
fun FullService.mayUse(t: JSONObject?): Boolean =
    t == null || t.optString("server").isBlank() || isMine(t) || allTables()
