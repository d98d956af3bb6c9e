package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Row [i] of the listed test checks; an empty object when the row holds none. */
internal fun liveCheckAt(checks: MutableState<JSONArray>, i: Int): JSONObject =
    checks.value.optJSONObject(i) ?: JSONObject()

/** The id a row's check goes by: its "_id", else its "id", else the row number. */
internal fun liveCheckId(c: JSONObject, i: Int): String = c.optString("_id", c.optString("id", "$i"))

/**
 * Add: the check [checkId] read as the server holds it now, then the first commit's [saveTestItem]
 * puts one test line named by [itemName] (qty 1) on it at that revision, shows the saved check and
 * reloads the list. Nothing goes to the kitchen.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun addLiveCheckItem(
    busy: MutableState<Boolean>,
    itemName: MutableState<String>,
    selected: MutableState<JSONObject?>,
    checks: MutableState<JSONArray>,
    status: MutableState<String>,
    conn: LocalServerApi.Connection?,
    station: String,
    checkId: String,
) {
    busy.value = true
    val old = try {
        JSONObject().put("check", withContext(Dispatchers.IO) { Loyalty.fetchLiveCheck(conn!!, checkId) })
    } catch (e: Exception) {
        status.value = "Add failed: ${e.message}. Refresh and try again."
        busy.value = false
        return
    }
    saveTestItem(old, itemName, conn!!, station, selected, checks as MutableState<JSONArray?>, status, busy)
}

/**
 * SEND for the test check [checkId]: the server marks its new lines sent, with neither KDS nor
 * printing, and the sent check is shown.
 */
internal suspend fun sendLiveCheck(
    busy: MutableState<Boolean>,
    selected: MutableState<JSONObject?>,
    status: MutableState<String>,
    conn: LocalServerApi.Connection?,
    station: String,
    checkId: String,
) {
    busy.value = true
    try {
        val r = withContext(Dispatchers.IO) {
            val current = Loyalty.fetchLiveCheck(conn!!, checkId)
            Loyalty.send(conn, checkId, UUID.randomUUID().toString(), station, current.getInt("revision"), false, false)
        }
        selected.value = r.getJSONObject("check")
        status.value = if (r.optBoolean("empty")) "Nothing new to send." else "Sent on the server (test only). No kitchen ticket."
    } catch (e: Exception) {
        status.value = "Send failed: ${e.message}"
    } finally {
        busy.value = false
    }
}

/**
 * The check opened in the Android pilot's list ([DriverContentAction], kind 2), under its rows: its lines, then
 * a test item named in [itemName] added to it ([addLiveCheckItem]) and SEND ([sendLiveCheck]), both off while
 * [busy] holds.
 */
@Suppress("UNCHECKED_CAST")
fun printerManager(
    itemName: MutableState<String>, busy: MutableState<Any?>, selected: MutableState<Any?>, checks: MutableState<Any?>,
    status: MutableState<Any?>, conn: LocalServerApi.Connection, station: String, scope: CoroutineScope, check: JSONObject,
): @Composable LazyItemScope.() -> Unit = {
    val idle = busy.value != true
    val checkId = check.optString("id")
    val lines = check.optJSONArray("lines") ?: JSONArray()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("CHECK #${check.optString("order_no")} • ${check.optString("status")}", fontWeight = FontWeight.Bold)
        for (i in 0 until lines.length()) {
            val l = lines.getJSONObject(i)
            Text("${l.optInt("qty", 1)} ${l.optString("name")}  ${l.optString("kitchen_state")}",
                color = if (l.optBoolean("voided")) Color.Gray else Color.Black)
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            OutlinedTextField(itemName.value, { itemName.value = it }, Modifier.weight(1f), singleLine = true, label = { Text("Item") })
            Button(onClick = {
                scope.launch {
                    addLiveCheckItem(busy as MutableState<Boolean>, itemName, selected as MutableState<JSONObject?>,
                        checks as MutableState<JSONArray>, status as MutableState<String>, conn, station, checkId)
                }
            }, enabled = idle && itemName.value.isNotBlank()) { Text("Add") }
            Button(onClick = {
                scope.launch {
                    sendLiveCheck(busy as MutableState<Boolean>, selected as MutableState<JSONObject?>, status as MutableState<String>,
                        conn, station, checkId)
                }
            }, enabled = idle) { Text("SEND") }
        }
    }
}
