package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.json.JSONArray
import org.json.JSONObject

// The parts of the table map's staff list ([TableMapStaffContent]).

/** What a tap on the map hands on: the [table] to open. */
sealed interface MapTarget {
    class Table(val table: JSONObject) : MapTarget
}

/**
 * What a tap on the waiter [sid] in a table's staff list views: null for the signed-in waiter
 * [myId] (the table opens), else the labels of the tables the floor shows as theirs and their name.
 */
internal fun staffClickReport(st: MapState, sid: Long, myId: Long?): Pair<String, String>? {
    if (sid == myId) return null
    val which = arr(st.floor?.optJSONArray("rooms")).flatMap { arr(it.optJSONArray("tables")) }
        .filter { it.optLong("server_id", -1L) == sid }.joinToString(", ") { it.optString("label") }
    return which to st.staffList.firstOrNull { it.first == sid }?.second.orEmpty()
}

/** A waiter's button in the staff list: their name ("(you)" for [myId]) and, from [srv], the
 *  tables and guests they have now. */
@Composable
internal fun MenuWorkspaceStaffLabel(pair: Pair<Long, String?>, myId: Long?, srv: JSONObject?) {
    Column {
        Text(pair.second.orEmpty() + if (pair.first == myId) " (you)" else "", fontWeight = FontWeight.Bold)
        if (srv != null) Text("${srv.optInt("tables")} tables • ${srv.optInt("guests")} guests", fontSize = 12.sp)
    }
}

/** A list the floor must carry: [list], or a NullPointerException naming [expr] when it is missing. */
internal fun guestsEnsureList(list: JSONArray?, expr: String): JSONArray =
    list ?: throw NullPointerException("$expr must not be null")

/** Runs [visit] on the [floor] just loaded (it throws on a floor it cannot read); the floor. */
internal fun FullService.walk(floor: JSONObject, visit: (JSONObject) -> Any?): JSONObject = floor.also { visit(it) }

/** A named request of the map to the store server: "map_load" reads the floor ([FullService.floor]);
 *  [n] and [body] are the request's arguments, which the floor read does not take. */
internal fun TordetixDb.exec(op: String, @Suppress("UNUSED_PARAMETER") n: Int, @Suppress("UNUSED_PARAMETER") body: String): JSONObject =
    when (op) {
        "map_load" -> FullService.floor(this)
        else -> throw IllegalArgumentException("Unknown request $op")
    }

/** Each server's tables and guests seated now on [floor], by server id: the loads [TableMapStaffContent] shows. */
internal fun staffLoad(floor: JSONObject?): Map<Long, JSONObject> =
    arr(floor?.optJSONArray("rooms")).flatMap { arr(it.optJSONArray("tables")) }.filter { !it.isNull("server_id") }
        .groupBy { it.optLong("server_id") }.mapValues { (_, ts) -> JSONObject().put("tables", ts.size).put("guests", ts.sumOf { it.optInt("guests") }) }
