package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Hands a table to the pair's second entry on the IO dispatcher and shows a notice.
suspend fun assignTable(state: MapState, table: JSONObject, owner: Pair<*, *>, db: TordetixDb) {
    // The notice is set only after this post returns; a throw leaves the previous notice.
    withContext(Dispatchers.IO) { postTableOwner(table, db, owner) }
    // A null owner.second prints as "null".
    state.notice = "Table " + table.optString("label") + " is now " + owner.second + "'s"
}

// Moves a table's party to another table on the IO dispatcher and shows a notice.
suspend fun moveTable(state: MapState, from: JSONObject, to: JSONObject, db: TordetixDb) {
    withContext(Dispatchers.IO) { postTableMove(db, from, to) }
    state.notice = "Table " + from.optString("label") + " moved to " + to.optString("label")
}
