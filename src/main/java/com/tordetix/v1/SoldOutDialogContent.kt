/*
 * Renders the sold-out management dialog: a rounded surface holding a header with the live
 * sold-out count, a search field, a filter toggle, a clear-all button, and one switch row per menu
 * item and per modifier option. The same class draws both layers: classId 0 draws the surface and
 * creates a second instance with classId 1 to draw the contents. Search text, the filter flag, the
 * busy flag and the selected count target are MutableState objects held by the caller and shared
 * with it. Sold-out status is read from SoldOut whenever the contents recompose, and every write
 * goes through soldOutDialogRun with busyState.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything both layers need; classId selects which layer invoke draws, 0 for the outer
 * surface and any other value for the contents.
 */
class SoldOutDialogContent(
    private val all: List<MenuItem>,
    private val choices: List<TordetixDb.ModifierOptionRow>,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val close: () -> Unit,
    private val searchState: MutableState<String>,
    private val onlyOutState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val countForState: MutableState<Any?>,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        // Any classId other than 0 falls to the contents branch, so only 0 adds the surface.
        when (classId) {
            0 -> {
                // The surface takes 85% of the available width and 90% of the available height.
                Surface(
                    modifier = Modifier.fillMaxWidth(.85f).fillMaxHeight(.9f),
                    shape = RoundedCornerShape(22.dp),
                    color = Color(0xFFF3F6FA),
                ) {
                    // Passes the same arguments with classId 1, so the inner instance shares every
                    // state object with this one and draws only the contents.
                    SoldOutDialogContent(
                        all,
                        choices,
                        scope,
                        db,
                        close,
                        searchState,
                        onlyOutState,
                        busyState,
                        countForState,
                        1,
                    ).invoke()
                }
            }

            else -> {
                Column(Modifier.fillMaxSize().padding(22.dp)) {
                    // Header: title and counter on the left, close button on the right
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column {
                            // The title depends on ItemCount.on alone; the rows below are built
                            // the same way in both modes.
                            Text(
                                text = if (ItemCount.on) "86 / COUNT" else "86 ITEMS",
                                color = Color(0xFF142C4B),
                                fontWeight = FontWeight.ExtraBold,
                                style = MaterialTheme.typography.headlineMedium,
                            )
                            // The count adds sold-out menu items and sold-out options, so 3 items
                            // and 2 options show "5 sold out now".
                            Text(
                                text = "Sold out until the Z \u2022 ${
                                    SoldOut.items.size + SoldOut.options.size
                                } sold out now",
                                color = Color(0xFF53667E),
                            )
                        }
                        // Close only calls the caller's close lambda; no dialog state is reset
                        // here.
                        OutlinedButton(
                            onClick = close,
                            modifier = Modifier.height(54.dp),
                        ) {
                            Text("Close")
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    // Search field, "only sold out" filter toggle and clear button
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each keystroke writes straight into searchState, which recomposes this
                        // content and refilters both lists below.
                        PosTextField(
                            value = searchState.value,
                            onValueChange = { searchState.value = it },
                            modifier = Modifier.weight(1.4f),
                            placeholder = { Text("Search") },
                            singleLine = true,
                        )
                        // Flips the filter flag; while it is on, the button turns red and reads
                        // "Show all".
                        Button(
                            onClick = { onlyOutState.value = !onlyOutState.value },
                            modifier = Modifier.weight(1f).height(60.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (onlyOutState.value) Red else Navy
                            ),
                        ) {
                            Text(if (onlyOutState.value) "Show all" else "Sold out only")
                        }
                        // Clear all sends db.clearSoldOut through soldOutDialogRun with busyState,
                        // the same path the row switches use, and is enabled only while at least
                        // one item or option is sold out.
                        Button(
                            onClick = {
                                soldOutDialogRun(scope, busyState) { db.clearSoldOut() }
                            },
                            modifier = Modifier.weight(1f).height(60.dp),
                            enabled = !SoldOut.items.isEmpty() || !SoldOut.options.isEmpty(),
                            colors = ButtonDefaults.buttonColors(containerColor = Green),
                        ) {
                            Text("Clear all")
                        }
                    }
                    // The error line appears only when SoldOut.error is non-empty.
                    if (SoldOut.error.length > 0) {
                        Text(
                            text = SoldOut.error,
                            color = Red,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    // The query is trimmed and lowercased once and each name is lowercased per
                    // row, so matching is a case-insensitive substring test; a query of only
                    // spaces becomes empty and matches every row.
                    val query = searchState.value.trim().lowercase()
                    // An item is kept when it matches the query and, with the filter on, is sold
                    // out; for example query "bur" with the filter on keeps "Burger" only if
                    // SoldOut.itemOut reports its id.
                    val shownItems = all.filter { item ->
                        (query.isEmpty() || item.name.lowercase().contains(query)) &&
                            (!onlyOutState.value || SoldOut.itemOut(item.id))
                    }
                    // Options go through the same two tests, checked against SoldOut.optionOut by
                    // option id.
                    val shownOptions = choices.filter { row ->
                        (query.isEmpty() || row.name.lowercase().contains(query)) &&
                            (!onlyOutState.value || SoldOut.optionOut(row.id))
                    }
                    // weight(1f) gives the list the height left after the header and controls, so
                    // it scrolls inside the dialog.
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // Menu items are listed first, then options, each in the order of all and
                        // choices.
                        items(shownItems) { item ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Tapping an item name stores that MenuItem in countForState;
                                // option names have no click handler.
                                Text(
                                    text = item.name,
                                    modifier = Modifier.weight(1f).clickable { countForState.value = item },
                                )
                                // The switch position comes from SoldOut, not local state, so it
                                // moves only once SoldOut reports the change; kind 0 selects the
                                // menu-item setter, and the switch is disabled while busyState is
                                // true.
                                Switch(
                                    checked = SoldOut.itemOut(item.id),
                                    onCheckedChange = SoldOutToggleAction(0, busyState, db, item, scope),
                                    enabled = !busyState.value,
                                )
                            }
                        }
                        items(shownOptions) { row ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = row.name,
                                    modifier = Modifier.weight(1f),
                                )
                                // Kind 1 selects the modifier-option setter for this row.
                                Switch(
                                    checked = SoldOut.optionOut(row.id),
                                    onCheckedChange = SoldOutToggleAction(1, busyState, db, row, scope),
                                    enabled = !busyState.value,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
