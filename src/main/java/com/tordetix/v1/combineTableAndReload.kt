/*
 * Combines table t into the session named by from's session_id, then posts a confirmation and
 * reloads the floor, with both calls on Dispatchers.IO.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// function from HandheldTables in FsHandheld.kt
internal suspend fun combineTableAndReload(
    db: TordetixDb,
    label: String,
    from: JSONObject,
    t: JSONObject,
    msg: MutableState<String?>,
    floor: MutableState<JSONObject?>
) {
    withContext(Dispatchers.IO) { combineTable(db, from, t) }
    // Reached only if the combine call returned without throwing.
    msg.value = "✓ TABLE $label added to the party"
    floor.value = withContext(Dispatchers.IO) { loadFloorAfterCombine(db) }
}
