/*
 * Fills others with the open checks that share check's table on the floor plan, which is fetched
 * on the IO dispatcher.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Loads the other open checks at the same table as [check]. */
internal suspend fun loadOtherChecks(check: JSONObject, isTable: Boolean, db: TordetixDb, others: MutableState<List<JSONObject>>) {
    val table = FullService.info(check)?.optString("table") ?: ""
    // Non-table checks and checks without a table return early and leave others unchanged.
    if (!isTable || table.isBlank()) return
    // Any failure gives an empty list; a check with no status counts as OPEN, and check itself is
    // left out.
    others.value = runCatching {
        withContext(Dispatchers.IO) {
            val fl = FullService.floor(db)
            (arr(fl.optJSONArray("rooms")).flatMap { arr(it.optJSONArray("tables")) }
                .firstOrNull { it.optString("id") == table }?.let { arr(it.optJSONArray("checks")) } ?: emptyList())
                .filter { it.optString("check_id") != check.optString("id") && it.optString("status", "OPEN") == "OPEN" }
        }
    }.getOrDefault(emptyList())
}
