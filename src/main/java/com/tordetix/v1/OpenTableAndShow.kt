/*
 * Opens the table on the IO dispatcher with the guest count, starts a new order, then passes the
 * result to onOpen.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun openTableAndShow(count: Int, onOpen: (JSONObject?) -> Unit, db: TordetixDb, table: JSONObject) {
    val opened = withContext(Dispatchers.IO) { FullService.openTable(db, table.optString("id"), count) }
    FullService.newOrder()
    onOpen(opened)
}
