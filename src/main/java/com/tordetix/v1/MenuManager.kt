package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * MENU • EMERGENCY EDIT (THIS DEVICE SETUP): the menu manager. Its pages are the first commit's
 * [MenuGateComposeAction] kinds: 0 the gate ([Offers.MenuManagementGate]), 1 the departments and
 * their items ([MenuManagementWorkspace]), 2 the modifier groups ([ModifierGroupManager]); MENU
 * CATEGORIES & GROUPS opens the categories and groups editor ([MenuTaxonomyManager]). [dept]
 * holds the departments; [onChanged] runs after each change the store server took. [pin] is the
 * PIN that opened it.
 */
@Composable
fun MenuManager(db: TordetixDb, dept: SnapshotStateList<Dept>, onChanged: () -> Unit, pin: String) {
    val page = remember { mutableIntStateOf(0) }
    val taxonomy = remember { mutableStateOf(false) }
    LaunchedEffect(db) { Dept.load(db, dept) }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("MENU", "DEPARTMENTS & ITEMS", "MODIFIER GROUPS").forEachIndexed { i, label ->
                if (i == page.intValue) Button({ page.intValue = i }) { Text(label) }
                else OutlinedButton({ page.intValue = i }) { Text(label) }
            }
            OutlinedButton({ taxonomy.value = true }) { Text("MENU CATEGORIES & GROUPS") }
        }
        if (taxonomy.value) MenuTaxonomyManager(db) { taxonomy.value = false }
        MenuGateComposeAction(db, dept, onChanged, page.intValue).invoke(currentComposer, 0)
    }
}
