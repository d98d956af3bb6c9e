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

/** The menu manager's modifier groups ([MenuGateComposeAction] 2): each group of this register's
 *  menu with its pick rule, and an option's price saved on the store server ([createAdminChange]);
 *  [function] runs once it took one. */
@Composable
fun ModifierGroupManager(db: TordetixDb, list: SnapshotStateList<Dept>, function: () -> Unit) {
    val scope = rememberCoroutineScope()
    val groups = remember { db.modifierGroups().map { it to db.modifierOptions(it.id) } }
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (groups.isEmpty()) Text("No modifier groups on this register's menu.")
        for ((g, options) in groups) {
            Text("${g.name}  \u2022  pick ${g.min} to ${g.max}${if (g.required) ", required" else ""}", fontWeight = FontWeight.ExtraBold)
            for (o in options) key(o.id) {
                val price = remember { mutableStateOf("%.2f".format(o.price)) }
                val msg = remember { mutableStateOf("") }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(o.name, Modifier.weight(2f))
                    PosOutlinedTextField(price.value, { price.value = it; msg.value = "" }, { Text("Price") }, Modifier.weight(1f), singleLine = true)
                    Button({
                        val p = price.value.trim().toDoubleOrNull()
                        if (p == null || p < 0) msg.value = "Not saved: a price of 0.00 or more"
                        else scope.launch {
                            val r = db.createAdminChange(JSONObject().put("item_id", o.id).put("price", p))
                            msg.value = if (r.success) "Saved" else "Not saved: ${r.error}"
                            if (r.success) function()
                        }
                    }, enabled = price.value != "%.2f".format(o.price)) { Text("SAVE") }
                }
                if (msg.value.isNotBlank()) Text(msg.value, fontWeight = FontWeight.Bold)
            }
        }
    }
}
