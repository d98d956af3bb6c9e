/*
 * Opens table t on the IO dispatcher, calls FullService.newOrder, then hands the returned check to
 * open.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// function from HandheldTables in FsHandheld.kt
private suspend fun openSeat(
    db: TordetixDb,
    t: JSONObject,
    n: Int,
    another: Boolean,
    open: (JSONObject) -> Unit
) {
    val check = withContext(Dispatchers.IO) { openSeatTable(db, t, n, another) }
    FullService.newOrder()
    open(check)
}
