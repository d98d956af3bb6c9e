/*
 * Adds one named line to a shared check, sends the full line list as an edit with the caller's
 * revision as expected_revision, then reloads the check and the check list into Compose state and
 * clears the new-item input.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.UUID

internal suspend fun saveSharedCheckLine(
    config: LocalServerApi.Connection,
    station: String,
    id: String,
    revision: Int,
    lines: JSONArray,
    name: String,
    selected: MutableState<JSONObject?>,
    checks: MutableState<JSONArray?>,
    newItem: MutableState<String>,
    message: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        withContext(Dispatchers.IO) {
            // Reparsing the JSON text makes a copy, so appending below leaves the caller's lines
            // array untouched.
            val nextLines = JSONArray(lines.toString())
            nextLines.put(
                JSONObject()
                    .put("id", UUID.randomUUID().toString())
                    .put("name", name)
                    .put("qty", 1)
                    .put("pilot_only", true)
            )
            Loyalty.request(
                config,
                "/api/v1/checks/${URLEncoder.encode(id, "UTF-8")}/edit",
                JSONObject()
                    .put("station_id", station)
                    .put("expected_revision", revision)
                    .put("lines", nextLines)
            )
        }
        // Runs only after the edit call returns; if a reload here throws, the catch reports a save
        // failure even though the edit was already sent.
        selected.value = withContext(Dispatchers.IO) { Loyalty.getSharedCheck(config, id) }
        checks.value = withContext(Dispatchers.IO) { Loyalty.listSharedChecks(config).getJSONArray("checks") }
        newItem.value = ""
        message.value = "Saved. Refresh this check on the other station."
    } catch (e: Exception) {
        message.value = "Save failed: ${e.message}. Reopen the check for the latest revision."
    } finally {
        busy.value = false
    }
}
