package com.tordetix.v1

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.ensureActive
import org.json.JSONObject

/** SECTIONS on the map: the sections of [floor]'s tables, each given to a server for today
 *  ([SectionsDialog4], [assignSection]), and the tables and guests each server has now.
 *  [onSelect] is the map's pick of a section, which this dialog does not make. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun SectionsDialog(db: TordetixDb, floor: JSONObject, onDismiss: () -> Unit, onSelect: (Long) -> Unit) {
    val scope = rememberCoroutineScope()
    val pickFor = remember { mutableStateOf<String?>(null) }
    val staff = remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    val msg = remember { mutableStateOf("") }
    // The staff through the first commit's [loadStaff] (a failure shows in [msg]), as the (id, name) texts [SectionsDialog4] lists.
    LaunchedEffect(Unit) {
        val rows = mutableStateOf<List<Pair<Long, String?>>>(emptyList())
        val error = mutableStateOf<String?>(null)
        loadStaff(db, rows, error)
        ensureActive()
        staff.value = rows.value.map { it.first.toString() to it.second.orEmpty() }
        error.value?.let { msg.value = it }
    }
    val tables = arr(floor.optJSONArray("rooms")).flatMap { arr(it.optJSONArray("tables")) }
    val secs = tables.filter { it.optString("section").isNotBlank() }.distinctBy { it.optString("section") }
        .map { JSONObject().put("name", it.optString("section")).put("color", it.optString("section_color")) }
    val load = tables.filter { it.optString("server").isNotBlank() }.groupBy { it.optString("server") }
        .map { (server, ts) -> JSONObject().put("server", server).put("tables", ts.size).put("guests", ts.sumOf { it.optInt("guests") }) }
    AlertDialog(onDismiss,
        title = { SuggestManagerSwitch2(pickFor as MutableState<Any?>, 25)() },
        text = { SectionsDialog4(ArrayList(secs), ArrayList(load), scope, db, { pickFor.value = null }, pickFor, staff, msg)() },
        confirmButton = { TextButton(onDismiss) { Text("CLOSE") } })
}
