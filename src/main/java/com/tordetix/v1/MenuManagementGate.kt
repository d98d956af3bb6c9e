package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The menu manager's first page ([MenuGateComposeAction] 0): what an emergency edit does, and
 *  the departments of this register's menu with how many items each holds. */
@Composable
fun Offers.MenuManagementGate(db: TordetixDb, list: SnapshotStateList<Dept>, function: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("MENU  \u2022  EMERGENCY EDIT", fontWeight = FontWeight.ExtraBold)
        Text("Normally the menu is edited in the Back Office. A change saved here goes to the store server's master menu at once, and every register takes it with its next menu sync.",
            color = Color(0xFF6B5A2E))
        if (list.isEmpty()) Text("No menu on this register yet: sync it from the store server first.")
        for (d in list) Text("${d.name}  \u2022  ${d.items.size} item(s)")
    }
}
