/*
 * Renders the choices library panel: a header whose NEW CHOICE button runs a save action built
 * from the shared editor state, an optional status message, a search field, and the saved choices
 * shown as cards three per row. Every editor field, the search text and the refresh counter are
 * state holders supplied by the caller. The cards and the save action therefore write the same
 * state this panel reads. The choice list is re-read from the database only when the refresh
 * counter, the search text or LookSync.version changes.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The class keeps no state of its own; every field is a holder or handle shared with the caller.
 */
class ModifierGroupItemContent(
    private val actionNames: List<String>,
    private val masterEditId: MutableState<Long?>,
    private val libraryName: MutableState<String>,
    private val libraryPrice: MutableState<String>,
    private val libraryColor: MutableState<String>,
    private val masterFormError: MutableState<String?>,
    private val actionEnabled: SnapshotStateMap<String, Boolean>,
    private val actionPrices: SnapshotStateMap<String, String>,
    private val masterEditorOpen: MutableState<Boolean>,
    private val libraryMessage: MutableState<String>,
    private val librarySearch: MutableState<String>,
    private val refresh: MutableIntState,
    private val db: TordetixDb,
    private val masterDeleteId: MutableState<Long?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.SpaceBetween,
            Alignment.CenterVertically
        ) {
            Column {
                Text(
                    "CHOICES LIBRARY",
                    color = Color(0xFF173B59),
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text("Add a choice with its price and actions, then save everything together.", color = Color.DarkGray)
            }
            Button(
                remember {
                    // remember with no keys builds the save action once for this call site and
                    // keeps it across recompositions. It is handed the state holders themselves,
                    // not their current values.
                    ModifierGroupSaveAction(actionNames, masterEditId, libraryName, libraryPrice, libraryColor, masterFormError, actionEnabled, actionPrices, masterEditorOpen)
                }
            ) {
                Text("NEW CHOICE")
            }
        }
        // A blank or whitespace-only message hides the status line entirely.
        if (libraryMessage.value.isNotBlank()) {
            Text(libraryMessage.value, color = Color(0xFF173B59), fontWeight = FontWeight.Bold)
        }
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.spacedBy(12.dp),
            Alignment.CenterVertically
        ) {
            Text(
                "SAVED CHOICES",
                Modifier.weight(1f),
                fontWeight = FontWeight.ExtraBold
            )
            PosOutlinedTextField(
                librarySearch.value,
                remember { { text: String -> librarySearch.value = text } },
                { Text("Search") },
                Modifier.weight(2f),
                singleLine = true,
                clearable = true
            )
        }
        // Bumping refresh after a database write, editing the search, or a change to
        // LookSync.version reruns the query; otherwise the cached list is reused.
        val shownChoices = remember(refresh.intValue, librarySearch.value, LookSync.version) {
            // The match ignores case and uses the trimmed search text, so a blank search keeps
            // every choice because every name contains the empty string.
            db.masterChoices().filter { choice ->
                choice.name.contains(librarySearch.value.trim(), true)
            }
        }
        Text("${shownChoices.size} choices shown", color = Color.DarkGray)
        // chunked(3) splits, for example, 7 choices into rows of 3, 3 and 1.
        shownChoices.chunked(3).forEach { choices ->
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.spacedBy(8.dp),
                Alignment.Top
            ) {
                for (choice in choices) {
                    Card(
                        Modifier.weight(1f),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFF4F8FD))
                    ) {
                        ChoiceCardContent(db, choice, actionNames, masterEditId, libraryName, libraryPrice, libraryColor, masterFormError, actionEnabled, actionPrices, masterEditorOpen, masterDeleteId)
                    }
                }
                // Pad a short last row so every card keeps a third of the width.
                val emptySlots = 3 - choices.size
                // In that 7-choice example the last row gets 2 spacers; full rows give 0, and the
                // empty range 0..<0 adds none.
                for (i in 0..<emptySlots) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
