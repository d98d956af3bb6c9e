/*
 * Carries out a pick on a target table: moving checks onto it or merging check c into its first
 * open check, then posting a status message and reloading the floor.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun pickTapMoveToTable(
    fromLbl: String,
    lbl: String,
    db: TordetixDb,
    c: JSONObject,
    cs: ArrayList<JSONObject>,
    msg: MutableState<String>,
    floor: MutableState<JSONObject?>
) {
    withContext(Dispatchers.IO) { moveChecksToTable(db, cs, c) }
    msg.value = "✓ $fromLbl went to TABLE $lbl"
    floor.value = withContext(Dispatchers.IO) { reloadFloorAfterMove(db) }
}

suspend fun pickTapMergeIntoTable(
    fromLbl: String,
    lbl: String,
    db: TordetixDb,
    c: JSONObject,
    cs: ArrayList<JSONObject>,
    msg: MutableState<String>,
    floor: MutableState<JSONObject?>
) {
    // Throws if cs is empty, because the merge target is cs[0].
    withContext(Dispatchers.IO) { mergeTableChecks(db, cs, c) }
    msg.value = "✓ TABLE $fromLbl merged into $lbl"
    floor.value = withContext(Dispatchers.IO) { reloadFloorAfterMerge(db) }
}
