/*
 * Provides two pieces of the choices library's editor: a callable that resets the shared editor
 * states to a blank new choice and opens the editor, and a card composable that shows one saved
 * choice with EDIT, COPY and DELETE buttons. Both write into the same MutableStates and snapshot
 * maps the editor reads, so the editor shows whatever the last button left there. DELETE only
 * stores the choice's id in masterDeleteId; removing the choice is left to whatever watches that
 * state.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** NEW CHOICE of the choices library ([ModifierGroupItemContent]): the editor opened empty, every
 *  action off at 0.00, no error. */
class ModifierGroupSaveAction(
    private val actionNames: List<String>,
    private val masterEditId: MutableState<Long?>,
    private val libraryName: MutableState<String>,
    private val libraryPrice: MutableState<String>,
    private val libraryColor: MutableState<String>,
    private val masterFormError: MutableState<String?>,
    private val actionEnabled: SnapshotStateMap<String, Boolean>,
    private val actionPrices: SnapshotStateMap<String, String>,
    private val masterEditorOpen: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Every editor field is reset before the editor opens, so nothing from an earlier edit carries
     * into the new choice.
     */
    override fun invoke() {
        masterEditId.value = null
        libraryName.value = ""
        libraryPrice.value = "0.00"
        libraryColor.value = ""
        masterFormError.value = null
        // Both maps get an entry for each name in actionNames; keys not in that list keep whatever
        // they held before.
        actionNames.forEach { actionEnabled[it] = false; actionPrices[it] = "0.00" }
        // Opening comes last, after all the fields it shows have been set.
        masterEditorOpen.value = true
    }
}

/** A saved choice's card in the choices library: its name, price and actions; EDIT and COPY open
 *  the editor on it ([ModifierGroupChoiceAction]), DELETE asks for it to go ([masterDeleteId]). */
@Suppress("UNCHECKED_CAST")
@Composable
fun ChoiceCardContent(
    db: TordetixDb, choice: TordetixDb.MasterChoice, actionNames: List<String>, masterEditId: MutableState<Long?>,
    libraryName: MutableState<String>, libraryPrice: MutableState<String>, libraryColor: MutableState<String>,
    masterFormError: MutableState<String?>, actionEnabled: SnapshotStateMap<String, Boolean>, actionPrices: SnapshotStateMap<String, String>,
    masterEditorOpen: MutableState<Boolean>, masterDeleteId: MutableState<Long?>,
) {
    // The same error state object is handed on as MutableState<String>; the unchecked cast changes
    // no value, so a null already in it stays null.
    val note = masterFormError as MutableState<String>
    Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(choice.name, fontWeight = FontWeight.ExtraBold)
        // For example, a price of 3.5 shows as "3.50  •  " followed by the choice's actions text.
        Text("%.2f  \u2022  %s".format(choice.price, choice.actions))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // remember(choice) keeps one action object per choice and builds a new one when the
            // card is given a different choice; the last argument picks the kind, 0 here for EDIT.
            OutlinedButton(remember(choice) { ModifierGroupChoiceAction(choice, db, actionNames, masterEditId, libraryName, libraryPrice, libraryColor, note, actionEnabled, actionPrices, masterEditorOpen, 0) }) { Text("EDIT") }
            // The same action with kind 1 fills the editor for COPY.
            OutlinedButton(remember(choice) { ModifierGroupChoiceAction(choice, db, actionNames, masterEditId, libraryName, libraryPrice, libraryColor, note, actionEnabled, actionPrices, masterEditorOpen, 1) }) { Text("COPY") }
            OutlinedButton({ masterDeleteId.value = choice.id }) { Text("DELETE") }
        }
    }
}
