/*
 * Saves the check, then builds a split request for one line from either the picked target checks
 * or the ways and seat settings. The request is sent off the main thread, and the returned check
 * goes to loaded before the dialog is closed. Any failure is reported through msg instead.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

suspend fun splitItemSubmit(save: suspend () -> JSONObject, line: Line, picked: SnapshotStateList<String>, loaded: (JSONObject) -> Unit, close: () -> Unit, ways: MutableIntState, bySeat: MutableState<Boolean>, db: TordetixDb, msg: MutableState<String?>, busy: MutableState<Boolean>) {
    try {
        val current = save()
        // expected_revision is taken from the result of save(), so the request refers to the check
        // as it was just saved.
        val payload = JSONObject().put("line_id", line.id).put("expected_revision", current.getInt("revision"))
        // Picked target checks take precedence; otherwise split evenly by ways/seat.
        if (picked.isNotEmpty()) {
            payload.put("to_checks", JSONArray(picked.toList()))
        } else {
            payload.put("ways", ways.intValue).put("by_seat", bySeat.value)
        }
        // sendSplitRequest runs on the IO dispatcher, and its JSON result must hold a "check"
        // object for loaded.
        val split = withContext(Dispatchers.IO) {
            sendSplitRequest(db, current, payload)
        }
        loaded(split.getJSONObject("check"))
        close()
    } catch(e: Exception) {
        msg.value = FullService.error(e)
    } finally {
        // This runs on success and failure alike, so busy is cleared even when save or the request
        // throws.
        busy.value = false
    }
}
