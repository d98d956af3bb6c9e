/*
 * Holds the floor map screen's state as Compose snapshot properties, so a composable that reads
 * one of them recomposes when it is set. The floor starts from FullService.lastFloor, so a cached
 * floor can be drawn at once.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import org.json.JSONObject

// Compose state of the floor map screen, held in one object.
class MapState {
    var floor by mutableStateOf<JSONObject?>(FullService.lastFloor)
    var room by mutableIntStateOf(0)
    var mine by mutableStateOf(false)
    var showTabs by mutableStateOf(false)
    /**
     * Tied to the same cached floor as floor: a null lastFloor gives "Loading tables…", while a
     * cached floor gives a blank message.
     */
    var message by mutableStateOf(if (FullService.lastFloor == null) "Loading tables…" else "")
    var notice by mutableStateOf("")
    var busy by mutableStateOf(false)
    var guestsFor by mutableStateOf<JSONObject?>(null)
    var actionsFor by mutableStateOf<JSONObject?>(null)
    var chooseFor by mutableStateOf<JSONObject?>(null)
    var pick by mutableStateOf("")
    var pickFrom by mutableStateOf<JSONObject?>(null)
    var newTab by mutableStateOf(false)
    var tabName by mutableStateOf("")
    var seatPick by mutableStateOf<Pair<JSONObject, Int>?>(null)
    var assign by mutableStateOf(false)
    var showSections by mutableStateOf(false)
    var changeServerFor by mutableStateOf<JSONObject?>(null)
    var splitFor by mutableStateOf<String?>(null)
    var staffList by mutableStateOf<List<Pair<Long, String?>>>(emptyList())
    /** True while the map shows the floor loaded to view another server's tables ([TableMapStaffContent]). */
    var busFloor by mutableStateOf(false)
    var pinThen by mutableStateOf<(() -> Unit)?>(null)
    var pinWho by mutableStateOf("")
    var takeFor by mutableStateOf<JSONObject?>(null)
    /**
     * A plain field, not Compose state, so setting it never triggers recomposition.
     */
    var takeThen: (() -> Unit)? = null
}
