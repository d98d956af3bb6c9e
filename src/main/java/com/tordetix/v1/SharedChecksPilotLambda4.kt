/*
 * A click handler that trims the text state's current value, raises busy, and launches
 * sharedChecksPilotRun with the check id, index, array and the extra, list, text and selection
 * states. Clearing busy and any change to the text field are left to that function.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

internal class SharedChecksPilotLambda4 internal constructor(
    private val scope: CoroutineScope,
    private val text: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val connection: LocalServerApi.Connection,
    private val station: String,
    private val id: String,
    private val index: Int,
    private val array: JSONArray,
    private val extraState: MutableState<JSONArray?>,
    private val checksState: MutableState<JSONArray?>,
    private val selectedState: MutableState<JSONObject?>
) : () -> Unit {
    override fun invoke() {
        // The value is trimmed once at click time, so edits made while the run is in flight do not
        // change what is sent.
        val s = text.value.trim()
        busy.value = true
        scope.launch {
            // The text state itself is passed as well as its trimmed snapshot s.
            sharedChecksPilotRun(connection, station, id, index, array, s, extraState, checksState, text, selectedState, busy)
        }
    }
}
