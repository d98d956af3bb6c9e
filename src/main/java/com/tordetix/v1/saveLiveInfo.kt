/*
 * Saves the POS screen's live order on the IO dispatcher from the current session, info built from
 * msg, floor and seat, the item lines and the rush flag.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// function from PosScreen in MainActivity.kt
internal suspend fun saveLiveInfo(
    db: TordetixDb,
    items: SnapshotStateList<Line>,
    current: MutableState<JSONObject?>,
    msg: MutableState<OrderInfo>,
    floor: MutableState<String>,
    seat: MutableState<String>,
    rush: MutableState<Boolean>
) = withContext(Dispatchers.IO) {
    // toList copies the items, so later edits on the screen don't change the list being saved.
    saveLiveSession(
        db,
        current.value,
        posScreenLiveInfo(msg, floor, seat, db),
        items.toList(),
        rush.value,
        null
    )
}
