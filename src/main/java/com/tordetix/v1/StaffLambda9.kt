/*
 * Sends a callback argument to one of five actions, each of which launches a loader in the shared
 * scope. The branches set the busy, message and mode states before launching. Branches 2 and 3
 * pass all three states to the row loaders, which update them.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Shared callback for several dialogs; classId selects which one runs.
internal class StaffLambda9(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val busyState: MutableState<Any?>,
    private val db: TordetixDb,
    private val messageState: MutableState<String?>,
    private val modeState: MutableState<String?>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
        0 -> {
            val pair = p1 as Pair<String, String?>
            // For a pair, the busy state is set to false before StaffPairLoad runs.
            busyState.value = false
            scope.launch { StaffPairLoad(db, pair, messageState, modeState) }
            return
        }
        1 -> {
            val pairText = p1 as String
            // The busy state is cleared, and a check mark is put before the pair text in the
            // message, before the tables reload.
            busyState.value = null
            messageState.value = "\u2713 " + pairText
            scope.launch { HandheldTablesLoad(db, modeState) }
            return
        }
        2 -> {
            val row = p1 as JSONObject
            // The row loader receives the busy state along with the other states, so it can set
            // them itself.
            scope.launch { GiftCardsRowLoad(busyState, messageState, modeState, db, row) }
            return
        }
        3 -> {
            val row = p1 as JSONObject
            scope.launch { GiftCardsRightRowLoad(busyState, messageState, modeState, db, row) }
            return
        }
        else -> {
            val pair = p1 as Pair<String, String?>
            busyState.value = false
            // A placeholder report header and the mode "RANGE" are set first, and
            // EndOfDayShowRange then writes its result into the same message state.
            messageState.value = "SALES REPORT — " + Qr.label(pair) + "\nLoading…"
            modeState.value = "RANGE"
            scope.launch { EndOfDayShowRange(db, pair, messageState) }
            return
        }
        }
    }
}
