/*
 * Builds the pages of the modifier setup. The library editor checks a choice's name and prices,
 * writes it to the master_modifier_choice table, and keeps its color and action prices beside it.
 * The group-choices page sends price edits as admin changes in a coroutine and lets library
 * choices be picked for the selected group. The item page attaches groups to a menu item or takes
 * them off. All pages share state holders passed in from the setup and a refresh counter that is
 * bumped after each write, so remember blocks keyed on it read the database again.
 */
package com.tordetix.v1

import android.content.ContentValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

// The 3-step MODIFIER SETUP ([ModifierGroupManagerContent]): its groups are the register's modifier
// groups, its menu the menu manager's departments.
typealias ModifierGroup = TordetixDb.ModifierGroupRow
typealias ActionChoice = TordetixDb.ModifierGroupRow
typealias CategoryMenu = Dept

/**
 * The setup's list: the first commit's [ModifierGroupListContent], handed the setup's states in the
 * same order. Its parameter types are the decompiler's guesses; the values keep the types named here,
 * and each page reads them back as these.
 */
@Suppress("UNCHECKED_CAST")
fun ModifierGroupManagerListContent(
    step: MutableIntState, actionNames: List<String>, masterEditId: MutableState<Long?>, libraryName: MutableState<String>,
    libraryPrice: MutableState<String>, libraryColor: MutableState<String>, masterFormError: MutableState<String>,
    actionEnabled: SnapshotStateMap<String, Boolean>, actionPrices: SnapshotStateMap<String, String>, masterEditorOpen: MutableState<Boolean>,
    libraryMessage: MutableState<String>, librarySearch: MutableState<String>, refresh: MutableIntState, db: TordetixDb,
    masterDeleteId: MutableState<Long?>, groups: SnapshotStateList<ModifierGroup>, groupName: MutableState<String>,
    groupMessage: MutableState<String>, sourceGroupId: MutableState<Long>, selectedGroup: MutableState<ModifierGroup?>,
    showCopyChoices: MutableState<ModifierGroup?>, showChoiceEditor: MutableState<Boolean>, renameGroupId: MutableState<Long?>,
    renameGroupValue: MutableState<String>, deleteGroupId: MutableState<Long?>, selectedMasterIds: Ref.ObjectRef<Set<Long>>,
    showAddMoreGroupChoices: MutableState<ModifierGroup?>, sourceChoiceId: MutableState<Long?>, optPrice: MutableState<String>,
    defaultOpt: MutableState<Boolean>, optName: MutableState<String>, menu: SnapshotStateList<CategoryMenu>, selectedItem: MutableState<Item?>,
) = ModifierGroupListContent(
    step, actionNames, masterEditId, libraryName, libraryPrice, libraryColor, masterFormError, actionEnabled, actionPrices, masterEditorOpen,
    libraryMessage as MutableState<Boolean>, librarySearch as MutableState<Boolean>, refresh, db, masterDeleteId as MutableState<TordetixDb.MasterChoice?>,
    groups, groupName, groupMessage, sourceGroupId as MutableState<String>, selectedGroup as MutableState<String>, showCopyChoices as MutableState<Boolean>,
    showChoiceEditor as MutableState<Long?>, renameGroupId as MutableState<Boolean>, renameGroupValue, deleteGroupId as MutableState<String>,
    selectedMasterIds as Ref.ObjectRef<ActionChoice?>, showAddMoreGroupChoices as MutableState<Boolean>, sourceChoiceId as MutableState<String>, optPrice,
    defaultOpt as MutableState<String>, optName as MutableState<Boolean>, menu as SnapshotStateList<ActionChoice>, selectedItem as MutableState<Long?>,
)

/** 1. CHOICES LIBRARY: the first commit's [ModifierGroupItemContent], the choice editor NEW CHOICE,
 *  EDIT and COPY open, and the DELETE asked for ([ManagerDbAction]). */
@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.ModifierGroupItem1(
    actionNames: List<String>, masterEditId: MutableState<Long?>, libraryName: MutableState<String>, libraryPrice: MutableState<String>,
    libraryColor: MutableState<String>, masterFormError: MutableState<*>, actionEnabled: SnapshotStateMap<String, Boolean>,
    actionPrices: SnapshotStateMap<String, String>, masterEditorOpen: MutableState<Boolean>, libraryMessage: MutableState<*>,
    librarySearch: MutableState<*>, refresh: MutableIntState, db: TordetixDb, masterDeleteId: MutableState<*>,
) {
    // Parameters arrive star-projected and are cast back, unchecked, to the types this page reads
    // and writes, so the caller must pass states that hold these types.
    val error = masterFormError as MutableState<String?>
    val message = libraryMessage as MutableState<String>
    val deleteId = masterDeleteId as MutableState<Long?>
    // Captures the LazyItemScope receiver, because inside Column's lambda this is a ColumnScope,
    // and ModifierGroupItemContent needs the item scope at the end.
    val item = this
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The editor card shows only while masterEditorOpen is true; a successful save and CANCEL
        // both set it to false.
        if (masterEditorOpen.value) Card(colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF6E0))) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // A null masterEditId means a new choice; otherwise saveMasterChoice updates the
                // row with that id.
                Text(if (masterEditId.value == null) "NEW LIBRARY CHOICE" else "EDIT LIBRARY CHOICE", fontWeight = FontWeight.ExtraBold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Typing in the name or price field clears the form error so an old message
                    // does not stay on screen; color edits leave it, since color is not validated.
                    PosOutlinedTextField(libraryName.value, { libraryName.value = it; error.value = null }, { Text("Choice name") }, Modifier.weight(2f), singleLine = true)
                    PosOutlinedTextField(libraryPrice.value, { libraryPrice.value = it; error.value = null }, { Text("Price") }, Modifier.weight(1f), singleLine = true)
                    PosOutlinedTextField(libraryColor.value, { libraryColor.value = it }, { Text("Color") }, Modifier.weight(1f), singleLine = true)
                }
                // ADD costs the choice's price; each other action offered has its own.
                actionNames.chunked(3).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        for (action in row) {
                            // A missing map entry counts as off, so the first tap on a new action
                            // stores true.
                            FilterChip(actionEnabled[action] == true, { actionEnabled[action] = actionEnabled[action] != true }, { Text(action) })
                            // A missing price shows as "0.00" here and is read as "0" on save; ADD
                            // gets only a label because it takes the choice's own price.
                            if (action != "ADD") PosOutlinedTextField(actionPrices[action] ?: "0.00", { actionPrices[action] = it; error.value = null },
                                { Text("$action price") }, Modifier.weight(1f), singleLine = true)
                            else Text("= price", Modifier.weight(1f))
                        }
                    }
                }
                // The error shows only when it is non-null and not blank.
                error.value?.takeIf { it.isNotBlank() }?.let { Text(it, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button({ saveMasterChoice(db, actionNames, masterEditId, libraryName, libraryPrice, libraryColor, error, actionEnabled, actionPrices, masterEditorOpen, message, refresh) }) { Text("SAVE CHOICE") }
                    // CANCEL closes the card and clears the error but leaves the typed fields as
                    // they are.
                    OutlinedButton({ masterEditorOpen.value = false; error.value = null }) { Text("CANCEL") }
                }
            }
        }
        // The confirmation row shows while deleteId holds an id; NO clears it to hide the row.
        deleteId.value?.let { id ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The name is looked up in the library on each recomposition; if the id is no
                // longer there, the text falls back to "this choice".
                Text("Delete ${db.masterChoices().firstOrNull { it.id == id }?.name ?: "this choice"} from the library?", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                Button(ManagerDbAction(deleteId as MutableState<Any?>, db, message as MutableState<Any?>, refresh)) { Text("YES, DELETE") }
                OutlinedButton({ deleteId.value = null }) { Text("NO") }
            }
        }
        // The library list renders below the editor and the delete row, using the same states, and
        // is run in the captured item scope.
        ModifierGroupItemContent(actionNames, masterEditId, libraryName, libraryPrice, libraryColor, error, actionEnabled, actionPrices,
            masterEditorOpen, message, librarySearch as MutableState<String>, refresh, db, deleteId)(item)
    }
}

/** The choice editor's SAVE CHOICE: a name, a price of 0.00 or more with up to two decimals, each action's
 *  price alike; the choice saved in this register's library (new, or the one [masterEditId] holds) with
 *  its color and action prices, which [LookSync] shares with the other registers. */
fun saveMasterChoice(
    db: TordetixDb, actionNames: List<String>, masterEditId: MutableState<Long?>, libraryName: MutableState<String>,
    libraryPrice: MutableState<String>, libraryColor: MutableState<String>, masterFormError: MutableState<String?>,
    actionEnabled: SnapshotStateMap<String, Boolean>, actionPrices: SnapshotStateMap<String, String>,
    masterEditorOpen: MutableState<Boolean>, libraryMessage: MutableState<String>, refresh: MutableIntState,
) {
    // Trims the text and parses it as BigDecimal, rejecting negatives and more than two decimal
    // places before shifting to cents: "12.50" gives 1250, "12.5" gives 1250, and "3.999" or "-1"
    // give null.
    fun cents(text: String) = text.trim().toBigDecimalOrNull()?.takeIf { it >= BigDecimal.ZERO && it.scale() <= 2 }?.movePointRight(2)?.toInt()
    val name = libraryName.value.trim()
    val price = cents(libraryPrice.value)
    val prices = LinkedHashMap<String, TordetixDb.MasterActionPrice>()
    for (action in actionNames) {
        // The ADD entry carries the choice's own price in cents, so that price is checked through
        // it; other actions read their field, and a missing one counts as 0.
        val c = if (action == "ADD") price else cents(actionPrices[action] ?: "0")
        // An invalid price is stored as -1 so the check below catches it; a missing enabled flag
        // counts as false.
        prices[action] = TordetixDb.MasterActionPrice(c ?: -1, actionEnabled[action] == true)
    }
    // The checks run in order and the first one that fails sets the message: empty name, any
    // invalid price, then a duplicate name.
    masterFormError.value = when {
        name.isEmpty() -> "Enter a choice name."
        prices.values.any { it.priceCents < 0 } -> "Enter valid prices (0.00 or higher, up to two decimals)."
        // Names are compared without regard to case, and the row being edited is skipped, so
        // renaming "Bacon" to "bacon" on its own row passes.
        db.masterChoices().any { it.name.equals(name, true) && it.id != masterEditId.value } -> "$name is already in the library."
        else -> null
    }
    // On a failed check the editor stays open and shows the message.
    if (masterFormError.value != null) return
    db.ensureMasterActionPrices()
    // The price is stored in dollars (1250 cents becomes 12.5); actions lists only the enabled
    // action names, comma-joined in actionNames order because the LinkedHashMap keeps insertion
    // order, for example "ADD,NO".
    val values = ContentValues().apply { put("name", name); put("price", price!! / 100.0); put("actions", prices.filterValues { it.enabled }.keys.joinToString(",")) }
    // When editing, the row is updated and id is the edit id itself, with the update's row count
    // ignored; otherwise id is what insert returns, the new row id or -1 on error.
    val id = masterEditId.value?.also { db.writableDatabase.update("master_modifier_choice", values, "id=?", arrayOf(it.toString())) }
        ?: db.writableDatabase.insert("master_modifier_choice", null, values)
    db.choicesChanged()
    // A non-positive id, such as insert's -1, stops the save before the color and action prices
    // are stored under it.
    if (id <= 0) { masterFormError.value = "Unable to save $name."; return }
    // The color is kept in settings under a key built from the row id, trimmed, so blank input
    // saves an empty value.
    db.setSetting("master_choice_color:$id", libraryColor.value.trim())
    db.saveMasterActionPrices(id, prices)
    db.choicesChanged()
    masterEditId.value = null
    masterEditorOpen.value = false
    libraryMessage.value = "Saved $name in the library."
    // Bumping refresh makes blocks remembered on it, such as the group page's options, read the
    // database again.
    refresh.intValue++
}

/** 3. GROUP CHOICES of the group picked on 2. GROUPS: each choice's price saved on the store server's
 *  master menu ([createAdminChange]), and choices of the library attached to the group (the first
 *  commit's [TablesLambda82] 14 and 15 and [HostLambda7] 12). */
@Suppress("UNCHECKED_CAST")
@Composable
fun ModifierGroupItem3(
    groups: SnapshotStateList<ActionChoice>, selectedGroup: MutableState<*>, selectedMasterIds: Ref.ObjectRef<*>, showChoiceEditor: MutableState<*>,
    showCopyChoices: MutableState<*>, showAddMoreGroupChoices: MutableState<Boolean>, sourceChoiceId: MutableState<*>, groupMessage: MutableState<String>,
    db: TordetixDb, optPrice: MutableState<String>, defaultOpt: MutableState<*>, optName: MutableState<*>, refresh: MutableIntState,
) {
    // The selected group is read once per composition; while none is picked, only the hint shows
    // and the column returns early.
    val group = (selectedGroup as MutableState<ModifierGroup?>).value
    // The picks are an ObjectRef whose element is a snapshot list of library choice ids, so the
    // chips recompose when ids are added or removed.
    val picks = selectedMasterIds as Ref.ObjectRef<SnapshotStateList<Long>>
    // Saves launched in this scope are cancelled if the page leaves composition.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (group == null) {
            Text("Pick a group on 2. GROUPS first.", color = Color.DarkGray)
            return@Column
        }
        Text("GROUP CHOICES  \u2022  ${group.name}  \u2022  pick ${group.min} to ${group.max}${if (group.required) ", required" else ""}",
            color = Color(0xFF173B59), fontWeight = FontWeight.ExtraBold)
        if (groupMessage.value.isNotBlank()) Text(groupMessage.value, fontWeight = FontWeight.Bold)
        // Options are read again when refresh is bumped or another group is selected.
        val options = remember(refresh.intValue, group.id) { db.modifierOptions(group.id) }
        if (options.isEmpty()) Text("No choices in this group yet.")
        // key(o.id) ties each row's remembered price text and message to its option id, so when
        // the options are read again a row keeps its own text instead of the text of whatever row
        // held that position before.
        for (o in options) key(o.id) {
            // The text is seeded once with two decimals in Locale.ROOT, so the decimal mark is
            // always "." (1.5 gives "1.50"), which matches the string the SAVE button compares
            // against.
            val price = remember { mutableStateOf("%.2f".format(Locale.ROOT, o.price)) }
            val msg = remember { mutableStateOf("") }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(o.name, Modifier.weight(2f))
                PosOutlinedTextField(price.value, { price.value = it; msg.value = "" }, { Text("Price") }, Modifier.weight(1f), singleLine = true)
                Button({
                    // Text that does not parse, or a negative value, shows the message and sends
                    // nothing.
                    val p = price.value.trim().toDoubleOrNull()
                    if (p == null || p < 0) msg.value = "Not saved: a price of 0.00 or more"
                    else scope.launch {
                        // The payload sends the option id as item_id along with the new price; the
                        // result's success flag or error sets this row's message.
                        val r = db.createAdminChange(JSONObject().put("item_id", o.id).put("price", p))
                        msg.value = if (r.success) "Saved" else "Not saved: ${r.error}"
                    }
                }, enabled = price.value != "%.2f".format(Locale.ROOT, o.price)) { Text("SAVE") }
            }
            // The message clears as soon as the price field is edited.
            if (msg.value.isNotBlank()) Text(msg.value, fontWeight = FontWeight.Bold)
        }
        OutlinedButton({ TablesLambda82(14, picks, showAddMoreGroupChoices)() }) {
            Text(if (showAddMoreGroupChoices.value) "HIDE LIBRARY" else "+ ADD CHOICES FROM LIBRARY")
        }
        if (showAddMoreGroupChoices.value) {
            // The available choices are library choices whose name, ignoring case, is not already
            // an option in the group; the list is recomputed on refresh, on a change of group, or
            // when LookSync.version changes.
            val available = remember(refresh.intValue, group.id, LookSync.version) {
                db.masterChoices().filter { c -> options.none { it.name.equals(c.name, true) } }
            }
            if (available.isEmpty()) Text("Every library choice is in this group.")
            available.chunked(4).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A chip is selected while its id is in picks; a tap hands that choice to
                    // TablesLambda82 with code 15.
                    for (c in row) FilterChip(c.id in picks.element, { TablesLambda82(15, picks, c)() }, { Text(c.name, maxLines = 1) })
                }
            }
            // The add button stays disabled until at least one choice is picked.
            Button(HostLambda7(showAddMoreGroupChoices, groupMessage, refresh, group, db, picks), enabled = picks.element.isNotEmpty()) {
                Text("ADD SELECTED CHOICES")
            }
        }
    }
}

/** The setup's item page ([ModifierGroupListContent] mode 3, which no step button opens): an item of
 *  the menu picked, each group attached to it or taken off. */
@Suppress("UNCHECKED_CAST")
@Composable
fun WaitAddItem(menu: SnapshotStateList<ActionChoice>, selectedItem: MutableState<*>, groups: SnapshotStateList<ActionChoice>, db: TordetixDb, refresh: MutableIntState) {
    // The menu list is read as departments and the selected item as an Item, through unchecked
    // casts.
    val depts = menu as SnapshotStateList<CategoryMenu>
    val picked = selectedItem as MutableState<Item?>
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Every department shows its name, then its items in rows of four; the chip whose id
        // matches the picked item is selected.
        for (d in depts) {
            Text(d.name, fontWeight = FontWeight.ExtraBold)
            d.items.chunked(4).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (i in row) FilterChip(picked.value?.id == i.id, { picked.value = i }, { Text(i.name, maxLines = 1) })
                }
            }
        }
        // Nothing below the menu shows until an item is picked.
        val item = picked.value ?: return@Column
        // The ids of the groups attached to the item are read again when refresh is bumped or the
        // picked item changes.
        val attached = remember(refresh.intValue, item.id) { db.groupAssignments(item.id).map { it.group.id } }
        Text("GROUPS ON ${item.name.uppercase()}", fontWeight = FontWeight.ExtraBold)
        // Every group gets a chip, attached or not, and a tap toggles its attachment.
        for (g in groups) FilterChip(g.id in attached, {
            // The flag is true when the group is not yet attached, so the call attaches it, and
            // false to take it off; the last argument is one more than the attached count, so 3
            // when two groups are attached.
            db.setGroupAssigned(item.id, g.id, g.id !in attached, "STANDARD", attached.size + 1)
            // Bumping refresh reloads the attached ids so the chip reflects the change.
            refresh.intValue++
        }, { Text(g.name) })
    }
}
