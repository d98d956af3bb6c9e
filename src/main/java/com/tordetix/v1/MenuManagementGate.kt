/*
 * Shows the menu manager's first page as one composable that holds its own state: a set of picked
 * item ids, a version counter, a message and an empty item list handed to the HIDE and RESTORE
 * handlers. Every item row and both handlers share the picked set and the counter. The item list
 * is read again from the database whenever the counter changes, and a counter above 0 also reloads
 * the departments into list.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The menu manager's first page ([MenuGateComposeAction] 0): what an emergency edit does, the
 *  departments of this register's menu with how many items each holds, and every item of it
 *  ([TordetixDb.allMenuItems], the first commit's [MenuListItem]: its groups, ACTIVE or HIDDEN), a
 *  tap picking it; HIDE and RESTORE hide or show the picked ones ([MenuManagerVisibilityLambda]). */
@Composable
fun Offers.MenuManagementGate(db: TordetixDb, list: SnapshotStateList<Dept>, function: () -> Unit) {
    val menu = remember { mutableStateListOf<MenuItem>() }
    // The set is replaced on each tap rather than changed in place, so Compose sees the new value
    // and redraws the rows.
    val picked = remember { mutableStateOf(emptySet<String>()) }
    val version = remember { mutableIntStateOf(0) }
    val message = remember { mutableStateOf("") }
    // Keyed on the counter: the list is read once on entry, and read again each time the counter
    // moves, such as from 0 to 1.
    val all = remember(version.intValue) { db.allMenuItems() }
    // At 0, on entry, the departments passed in are kept as they are; only a later counter value
    // reloads them.
    LaunchedEffect(version.intValue) { if (version.intValue > 0) Dept.load(db, list) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("MENU  \u2022  EMERGENCY EDIT", fontWeight = FontWeight.ExtraBold)
        Text("Normally the menu is edited in the Back Office. A change saved here goes to the store server's master menu at once, and every register takes it with its next menu sync.",
            color = Color(0xFF6B5A2E))
        // The department list is empty until the menu has been synced, so this hint stands in for
        // the counts.
        if (list.isEmpty()) Text("No menu on this register yet: sync it from the store server first.")
        Column { for (d in list) Text("${d.name}  \u2022  ${d.items.size} item(s)") }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(MenuManagerVisibilityLambda(db, menu, picked, version, message, 0), content = MainActivityLabels.instance7.content)
            OutlinedButton(MenuManagerVisibilityLambda(db, menu, picked, version, message, 1), content = MainActivityLabels.instance8.content)
        }
        if (message.value.isNotBlank()) Text(message.value, fontWeight = FontWeight.Bold)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(all.size) { i ->
                val id = all[i].first.id
                // A tap toggles the row's id: with {a} picked, tapping a leaves {}, and tapping b
                // gives {a, b}.
                Box(Modifier.clickable { picked.value = if (id in picked.value) picked.value - id else picked.value + id }) {
                    // The row gets the whole list and its index, along with the picked set, which
                    // its look depends on.
                    MenuListItem(all, i, picked, db, Look.navy)
                }
            }
        }
    }
}
