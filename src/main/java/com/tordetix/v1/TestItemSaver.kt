/*
 * Appends a one-quantity pilot test line, named from the trimmed input, to a copy of a check's
 * lines, saves it on the IO dispatcher, then refreshes the selected check and check list, reports
 * status and clears busy.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

suspend fun saveTestItem(
    old: JSONObject,
    itemName: MutableState<String>,
    conn: LocalServerApi.Connection,
    station: String,
    selected: MutableState<JSONObject?>,
    checks: MutableState<JSONArray?>,
    status: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        // A missing check or lines array yields an empty array, so the new item becomes the only
        // line.
        val currentLines = old.optJSONObject("check")?.optJSONArray("lines") ?: JSONArray()
        // Parsing the string gives a separate array, so appending leaves old's lines untouched.
        val lines = JSONArray(currentLines.toString())
        val item = JSONObject()
            .put("id", UUID.randomUUID().toString())
            .put("name", itemName.value.trim())
            .put("qty", 1)
            .put("pilot_only", true)
        lines.put(item)
        val saved = withContext(Dispatchers.IO) { saveItem(conn, station, old, lines) }
        selected.value = saved
        checks.value = withContext(Dispatchers.IO) { fetchChecks(conn) }
        itemName.value = ""
        status.value = "Test item saved on server. Refresh on the other station."
    } catch (cancelled: CancellationException) {
        // Rethrown so cancellation propagates instead of showing a save failure.
        throw cancelled
    } catch (error: Exception) {
        status.value = "Save failed: ${error.message}. Refresh this check before retrying."
    } finally {
        // Runs on success, failure and cancellation alike.
        busy.value = false
    }
}
