/*
 * Appends one menu item as a new line to a live check and saves it through the server, then
 * refreshes both the selected check and the check list. Success or any exception ends in a status
 * message, and the busy flag is cleared on every path.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

suspend fun addMenuItemToCheck(
    current: JSONObject,
    menuItem: MenuItem,
    connection: LocalServerApi.Connection,
    station: String,
    selected: MutableState<JSONObject?>,
    checks: MutableState<JSONArray>,
    status: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        val check = current.optJSONObject("check")
        val lines = check?.optJSONArray("lines") ?: org.json.JSONArray()
        // Copies the lines by reparsing their text, so appending does not change the array inside
        // current; a missing check or lines array gives a one-line list.
        val nextLines = org.json.JSONArray(lines.toString())
        val line = JSONObject()
            .put("id", UUID.randomUUID().toString())
            .put("menu_item_id", menuItem.id)
            .put("name", menuItem.name)
            .put("item_name", menuItem.name)
            .put("qty", 1)
            .put("price", menuItem.price)
            .put("modifiers", JSONArray())
            .put("pilot_only", true)
        nextLines.put(line)
        val updated = withContext(Dispatchers.IO) {
            // A missing id or revision in current throws here and ends in the failure status.
            Loyalty.editLiveCheck(
                connection = connection,
                station = station,
                liveCheckId = current.getString("id"),
                expectedRevision = current.getInt("revision"),
                lines = nextLines
            )
        }
        selected.value = updated
        checks.value = withContext(Dispatchers.IO) { Loyalty.listLiveChecks(connection) }
        status.value = "Menu item added to server check. Other station can refresh. No kitchen dispatch."
    } catch (e: Exception) {
        status.value = "Save failed: ${e.message}. Refresh check and try again."
    } finally {
        busy.value = false
    }
}
