/*
 * Builds a dialog that assigns a print route either to a whole menu group or to a chosen set of
 * menu items. BulkPrintRouteDialog owns all of the state, remembered across recompositions. It
 * hands the same state objects to the panel, which edits them, and to the apply button, which
 * reads them. The route is held as one string that the panel changes only through addPrintRoute
 * and removePrintRoute. Applying writes through the database, then reloads the menu list from it
 * and empties the item selection.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Menu-mapping content. Lets the user pick printer routing for either the entire menu group
 *  or any selected individual items. */
@Composable
private fun MenuManagerPanel(
  db: TordetixDb, route: MutableState<String>, bulkGroup: MutableState<Boolean>,
  selectedGroup: MutableState<String>, bulkSelection: MutableState<Set<String>>,
  menu: SnapshotStateList<MenuItem>
) {
  // Height-limited and scrollable so long printer and menu lists stay reachable.
  Column(
    Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.spacedBy(5.dp)
  ) {
    Text("1. Select destinations", fontWeight = FontWeight.Bold)
    // Receipt and Report printers are never offered as destinations, and the role match ignores
    // case, so "receipt" is excluded as well.
    val destinations = db.printers().filterNot {
      it.role.equals("Receipt", true) || it.role.equals("Report", true)
    }
    // The route string is parsed again for every printer row, so after any toggle each checkbox
    // shows the latest route.
    destinations.forEach { p ->
      val selected = printRouteIds(route.value)
      Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = p.id in selected, onCheckedChange = { on ->
          route.value = if (on) addPrintRoute(route.value, p.id) else removePrintRoute(route.value, p.id)
        })
        Text("${p.name} (${p.role})")
      }
    }
    Text("2. Choose where to apply", fontWeight = FontWeight.Bold)
    Row(verticalAlignment = Alignment.CenterVertically) {
      // Toggling the group box leaves bulkSelection unchanged, and the apply button ignores that
      // selection while the box is checked.
      Checkbox(checked = bulkGroup.value, onCheckedChange = {
        bulkGroup.value = it
      })
      Text("Entire menu group: ${selectedGroup.value}")
    }
    // Individual items are only offered when the whole group is not selected.
    if (!bulkGroup.value) {
      menu.forEach { item ->
        Row(verticalAlignment = Alignment.CenterVertically) {
          val checked = item.id in bulkSelection.value
          Checkbox(checked = checked, onCheckedChange = { on ->
            bulkSelection.value = if (on) bulkSelection.value + item.id else bulkSelection.value - item.id
          })
          Text("${item.category} / ${item.name}")
        }
      }
    }
  }
}

/**
 * The button reads bulkGroup at click time: group routing uses selectedGroup, and otherwise the
 * selected item ids are used, with both passing the current route string. Afterwards the menu is
 * refilled from db.menu() so the changed routes show, and the selection is emptied.
 */
@Composable
private fun MenuManagerButton(
  route: MutableState<String>, bulkGroup: MutableState<Boolean>, selectedGroup: MutableState<String>,
  bulkSelection: MutableState<Set<String>>, menu: SnapshotStateList<MenuItem>, db: TordetixDb
) { Button(onClick = {
  if (bulkGroup.value) db.applyPrinterRouteToMenuGroup(selectedGroup.value, route.value)
  else db.applyPrinterRouteToItems(bulkSelection.value, route.value)
  menu.clear(); menu.addAll(db.menu()); bulkSelection.value = emptySet()
}) { Text("Apply") } }

/** The menu manager's ASSIGN PRINT ROUTES TO MULTIPLE ITEMS / GROUP: [MenuManagerPanel] in the BULK
 *  PRINT ROUTE dialog over this register's menu, the whole group being department [group];
 *  [MenuManagerButton] applies, CLOSE runs [close]. */
@Composable
fun BulkPrintRouteDialog(db: TordetixDb, group: String, close: () -> Unit) {
  val route = remember { mutableStateOf("") }
  val bulkGroup = remember { mutableStateOf(false) }
  // This is seeded from group only on first composition, and remember has no key, so a later group
  // argument is not picked up.
  val selectedGroup = remember { mutableStateOf(group) }
  val bulkSelection = remember { mutableStateOf(emptySet<String>()) }
  // This is filled once from db.menu() when the dialog first composes, and only the apply button
  // refreshes it afterwards.
  val menu = remember { mutableStateListOf<MenuItem>().apply { addAll(db.menu()) } }
  AlertDialog(close,
    title = { MainActivityLambda19.instance3() },
    text = { MenuManagerPanel(db, route, bulkGroup, selectedGroup, bulkSelection, menu) },
    confirmButton = { MenuManagerButton(route, bulkGroup, selectedGroup, bulkSelection, menu, db) },
    dismissButton = { TextButton(close) { Text("CLOSE") } })
}
