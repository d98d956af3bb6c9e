package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The menu manager's departments and items ([MenuGateComposeAction] 1): an item's name and price
 *  edited and saved on the store server ([createAdminChange]); [function] runs once it took one. */
@Composable
fun MenuManagementWorkspace(db: TordetixDb, list: SnapshotStateList<Dept>, function: () -> Unit) {
    val scope = rememberCoroutineScope()
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        list.forEachIndexed { di, d ->
            Text(d.name, fontWeight = FontWeight.ExtraBold)
            for (item in d.items) key(item.id) {
                val name = remember { mutableStateOf(item.name) }
                val price = remember { mutableStateOf("%.2f".format(item.price)) }
                val msg = remember { mutableStateOf("") }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PosOutlinedTextField(name.value, { name.value = it; msg.value = "" }, { Text("Name") }, Modifier.weight(2f), singleLine = true)
                    PosOutlinedTextField(price.value, { price.value = it; msg.value = "" }, { Text("Price") }, Modifier.weight(1f), singleLine = true)
                    val edited = name.value != item.name || price.value != "%.2f".format(item.price)
                    Button({
                        val p = price.value.trim().toDoubleOrNull()
                        if (p == null || p < 0 || name.value.isBlank()) msg.value = "Not saved: a name and a price of 0.00 or more"
                        else scope.launch {
                            val r = db.createAdminChange(JSONObject().put("item_id", item.id).put("name", name.value.trim()).put("price", p))
                            if (!r.success) { msg.value = "Not saved: ${r.error}"; return@launch }
                            list[di] = Dept(d.name, d.items.map { if (it.id == item.id) it.copy(name = name.value.trim(), price = p) else it })
                            msg.value = "Saved"
                            function()
                        }
                    }, enabled = edited) { Text("SAVE") }
                }
                if (msg.value.isNotBlank()) Text(msg.value, fontWeight = FontWeight.Bold)
            }
        }
    }
}
