/*
 * Three LazyListScope extensions add rows for a list of open orders, a list of reporting category
 * names and a two-column grid of menu taxonomy cards. None of them keeps its own state: selection,
 * editor fields, editor visibility and a refresh counter are MutableState objects passed in by the
 * caller, which reads them back. Taps write the selection, a double tap hands the order to the
 * open callback, and Edit buttons fill the editor state and show the editor. Delete buttons change
 * the database at once, hide the editor and bump the refresh counter, so the caller can reload its
 * lists.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

internal fun LazyListScope.recallOrderItems(
    orders: List<OpenOrder>,
    blue: Color,
    mid: Color,
    open: (OpenOrder) -> Unit,
    selected: MutableState<OpenOrder?>,
    scope: CoroutineScope,
    db: TordetixDb,
    msg: MutableState<String>,
) {
    // Rows are matched to the selection by id rather than by equality, so a reloaded copy of the
    // same order stays highlighted.
    items(orders) { order ->
        // The selected order is drawn in the highlight colour.
        val rowColor = if (selected.value?.id == order.id) blue else mid
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 3.dp)
                .pointerInput(order.id, order.status) {
                    detectTapGestures(
                        onTap = { selected.value = order },
                        onDoubleTap = { open(order) },
                    )
                },
            shape = RoundedCornerShape(4.dp),
            color = rowColor,
        ) {
            // Row contents are drawn by RecallOrderRow, which is handed the database, coroutine
            // scope and message state.
            RecallOrderRow(db, order, scope, msg)
        }
    }
}

internal fun LazyListScope.reportingCategoryItems(
    names: List<String>,
    blue: Color,
    db: TordetixDb,
    editTarget: MutableState<String?>,
    editName: MutableState<String>,
    showEditor: MutableState<Boolean>,
    mid: Color,
    refresh: MutableIntState,
) {
    items(names) { name ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(9.dp))
                .padding(start = 12.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                name,
                Modifier.weight(1f),
                color = blue,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The target keeps the original name while editName starts as an editable copy of it.
            TextButton({
                editTarget.value = name
                editName.value = name
                showEditor.value = true
            }) {
                Text("Edit", color = mid)
            }
            // Deletion happens on the first tap, with no confirmation step.
            TextButton({
                // The names list passed in is not changed here, so the incremented counter is what
                // tells the caller to reload it.
                db.deleteReportingCategory(name)
                showEditor.value = false
                refresh.intValue++
            }) {
                Text("Delete")
            }
        }
    }
}

internal fun LazyListScope.menuTaxonomyItems(
    rowPairs: List<List<TordetixDb.MenuTaxonomyRow>>,
    blue: Color,
    db: TordetixDb,
    editTarget: MutableState<TordetixDb.MenuTaxonomyRow?>,
    editName: MutableState<String>,
    showEditor: MutableState<Boolean>,
    mid: Color,
    refresh: MutableIntState,
) {
    // Each inner list is one grid row: each of its cards gets weight 1, so two cards each take
    // half the width.
    items(rowPairs) { pair ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            for (row in pair) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    Text(
                        row.name,
                        color = blue,
                        fontWeight = FontWeight.ExtraBold,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        row.reportingCategory,
                        color = Color(0xFF52637B),
                        maxLines = 1,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The whole row object is kept as the target, and only its name is copied
                        // into the editable text.
                        TextButton({
                            editTarget.value = row
                            editName.value = row.name
                            showEditor.value = true
                        }) {
                            Text("Edit", color = mid)
                        }
                        TextButton({
                            // The delete call is given the whole row rather than just its name.
                            db.deleteMenuTaxonomy(row)
                            showEditor.value = false
                            refresh.intValue++
                        }) {
                            Text("Delete")
                        }
                    }
                }
            }
            // A lone card in the last row keeps half the width.
            if (pair.size == 1) {
                Box(Modifier.weight(1f))
            }
        }
    }
}
