/*
 * Draws the menu manager's three-step modifier setup. ModifierGroupManager remembers every field,
 * selection and message the setup needs, shows only a reopen button while closed, and otherwise
 * hands all of it to a ModifierGroupManagerContent object that it invokes on the spot. That object
 * draws the title, a CLOSE button, three step tabs that set the shared step index, and a list
 * built by ModifierGroupManagerListContent from the same state objects. The tabs and the list
 * therefore read and write one set of state. The groups list is read from the database only when
 * that state is first remembered.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

/**
 * The class keeps no state of its own; it only carries the objects remembered in
 * ModifierGroupManager. It is built again each time that composable runs, so the header and the
 * list always share the current instances.
 */
private class ModifierGroupManagerContent(
  private val close: () -> Unit,
  private val step: MutableIntState,
  private val actionNames: List<String>,
  private val masterEditId: MutableState<Long?>,
  private val libraryName: MutableState<String>,
  private val libraryPrice: MutableState<String>,
  private val libraryColor: MutableState<String>,
  private val masterFormError: MutableState<String>,
  private val actionEnabled: SnapshotStateMap<String, Boolean>,
  private val actionPrices: SnapshotStateMap<String, String>,
  private val masterEditorOpen: MutableState<Boolean>,
  private val libraryMessage: MutableState<String>,
  private val librarySearch: MutableState<String>,
  private val refresh: MutableIntState,
  private val db: TordetixDb,
  private val masterDeleteId: MutableState<Long?>,
  private val groups: SnapshotStateList<ModifierGroup>,
  private val groupName: MutableState<String>,
  private val groupMessage: MutableState<String>,
  private val sourceGroupId: MutableState<Long>,
  private val selectedGroup: MutableState<ModifierGroup?>,
  private val showCopyChoices: MutableState<ModifierGroup?>,
  private val showChoiceEditor: MutableState<Boolean>,
  private val renameGroupId: MutableState<Long?>,
  private val renameGroupValue: MutableState<String>,
  private val deleteGroupId: MutableState<Long?>,
  private val selectedMasterIds: Ref.ObjectRef<Set<Long>>,
  private val showAddMoreGroupChoices: MutableState<ModifierGroup?>,
  private val sourceChoiceId: MutableState<Long?>,
  private val optPrice: MutableState<String>,
  private val defaultOpt: MutableState<Boolean>,
  private val optName: MutableState<String>,
  private val menu: SnapshotStateList<CategoryMenu>,
  private val selectedItem: MutableState<Item?>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
      Text("MODIFIER SETUP", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.ExtraBold)
      // close is the lambda from ModifierGroupManager that hides the setup and then runs that
      // composable's callback.
      Button(close, content = { Text("CLOSE") })
      }
      Text("Create reusable choices and attach them to groups. Assign groups to items in Menu Items.", color = Color.DarkGray)
      Row(
      Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.Top
      ) {
      // Each tab writes its index, 0 to 2, into step. The selected tab uses the first container
      // colour and the rest use the second, and because step is observable state the tabs redraw
      // when it changes.
      listOf("1. CHOICES LIBRARY", "2. GROUPS", "3. GROUP CHOICES").forEachIndexed { index, label ->
        Button(
          onClick = { step.intValue = index },
          modifier = Modifier.weight(1f),
          colors = ButtonDefaults.buttonColors(containerColor = Color(if (step.intValue == index) 0xFF1769B0 else 0xFF6B798A)),
          content = { Text(label) }
        )
      }
      }
      HorizontalDivider()
      // weight(1f) gives the list the height left after the header, tabs and divider. Every state
      // object is passed through as it is, so edits made in the list land in the same objects the
      // tabs read.
      LazyColumn(Modifier.weight(1f).fillMaxWidth(), content = ModifierGroupManagerListContent(step, actionNames, masterEditId, libraryName, libraryPrice, libraryColor, masterFormError, actionEnabled, actionPrices,
      masterEditorOpen, libraryMessage, librarySearch, refresh, db, masterDeleteId, groups, groupName, groupMessage, sourceGroupId, selectedGroup, showCopyChoices, showChoiceEditor, renameGroupId,
      renameGroupValue, deleteGroupId, selectedMasterIds, showAddMoreGroupChoices, sourceChoiceId, optPrice, defaultOpt, optName, menu, selectedItem))
    }
  }
}

/**
 * The menu manager's MODIFIER GROUPS ([MenuGateComposeAction] 2): the 3-step MODIFIER SETUP
 * ([ModifierGroupManagerContent]) over this register's modifier groups, the library's choices and
 * the menu manager's departments [list]. CLOSE puts it away behind OPEN 3-STEP MODIFIER SETUP and
 * runs [function], as a change in the menu manager does.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ModifierGroupManager(db: TordetixDb, list: SnapshotStateList<Dept>, function: () -> Unit) {
    // open starts true, so the setup shows at first. After CLOSE, the early return skips the
    // remember calls below, and Compose drops their values. Reopening therefore starts again at
    // step 0, with empty fields and groups reloaded from the database.
    val open = remember { mutableStateOf(true) }
    if (!open.value) {
        Button({ open.value = true }) { Text("OPEN 3-STEP MODIFIER SETUP", fontWeight = FontWeight.ExtraBold) }
        return
    }
    val step = remember { mutableIntStateOf(0) }
    val actionNames = remember { listOf("NO", "ADD", "EXTRA", "SUB", "LIGHT", "ON SIDE") }
    val masterEditId = remember { mutableStateOf<Long?>(null) }
    val libraryName = remember { mutableStateOf("") }
    val libraryPrice = remember { mutableStateOf("0.00") }
    val libraryColor = remember { mutableStateOf("") }
    // This state starts as null. The cast where it is passed on changes only the static type,
    // because generic types are erased at runtime, so the content can still read null here.
    val masterFormError = remember { mutableStateOf<String?>(null) }
    val actionEnabled = remember { mutableStateMapOf<String, Boolean>() }
    val actionPrices = remember { mutableStateMapOf<String, String>() }
    val masterEditorOpen = remember { mutableStateOf(false) }
    val libraryMessage = remember { mutableStateOf("") }
    val librarySearch = remember { mutableStateOf("") }
    // This is an observable counter. ManagerDbAction increments a counter like this one after each
    // write so that readers recompose.
    val refresh = remember { mutableIntStateOf(0) }
    val masterDeleteId = remember { mutableStateOf<Long?>(null) }
    // db.modifierGroups() runs only when this value is first remembered. Later changes show up
    // only if code updates this list directly or the setup is closed and reopened.
    val groups = remember { db.modifierGroups().toMutableStateList() }
    val groupName = remember { mutableStateOf("") }
    val groupMessage = remember { mutableStateOf("") }
    val sourceGroupId = remember { mutableStateOf<Long?>(null) }
    val selectedGroup = remember { mutableStateOf<ModifierGroup?>(null) }
    val showCopyChoices = remember { mutableStateOf<ModifierGroup?>(null) }
    val showChoiceEditor = remember { mutableStateOf(false) }
    val renameGroupId = remember { mutableStateOf<Long?>(null) }
    val renameGroupValue = remember { mutableStateOf("") }
    val deleteGroupId = remember { mutableStateOf<Long?>(null) }
    // The library picks a group's page attaches: a list the chips change (TablesLambda82 14, 15).
    val selectedMasterIds = remember { Ref.ObjectRef<SnapshotStateList<Long>>().apply { element = mutableStateListOf() } }
    val showAddMoreGroupChoices = remember { mutableStateOf(false) }
    val sourceChoiceId = remember { mutableStateOf<Long?>(null) }
    val optPrice = remember { mutableStateOf("") }
    val defaultOpt = remember { mutableStateOf(false) }
    val optName = remember { mutableStateOf("") }
    val selectedItem = remember { mutableStateOf<Item?>(null) }
    // The content's parameter types are the decompiler's guesses where these differ.
    ModifierGroupManagerContent({ open.value = false; function() }, step, actionNames, masterEditId, libraryName, libraryPrice, libraryColor,
        masterFormError as MutableState<String>, actionEnabled, actionPrices, masterEditorOpen, libraryMessage, librarySearch, refresh, db,
        masterDeleteId, groups, groupName, groupMessage, sourceGroupId as MutableState<Long>, selectedGroup, showCopyChoices, showChoiceEditor,
        renameGroupId, renameGroupValue, deleteGroupId, selectedMasterIds as Ref.ObjectRef<Set<Long>>,
        showAddMoreGroupChoices as MutableState<ModifierGroup?>, sourceChoiceId, optPrice, defaultOpt, optName, list, selectedItem)()
}
