/*
 * Fills the recall header row with a LOCAL ORDERS shortcut and an ALL/MINE filter, and draws
 * nothing in local-tables mode. Each filter click writes its choice into the shared mine state and
 * clears any selected order.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.RecallSearchRowContent(
    tablesOnly: Boolean,
    localOrders: Int,
    openLocal: () -> Unit,
    bar: RoundedCornerShape,
    mine: MutableState<Boolean>,
    selectedId: MutableState<String?>,
) {
    // Hidden entirely in local-tables mode.
    if (!tablesOnly) {
        // LOCAL ORDERS button, shown only while there are local orders.
        if (localOrders > 0) {
            // openLocal is passed straight through as the click handler, and the label repeats the
            // count, so 3 local orders shows LOCAL ORDERS (3).
            Button(onClick = openLocal,
                modifier = Modifier.width(130.dp).height(56.dp),
                shape = bar, colors = recallPick(false),
                border = recallEdge(false), contentPadding = PaddingValues(4.dp, 2.dp)) { Text("LOCAL ORDERS ($localOrders)") }
        }
        // ALL / MINE toggle; switching clears the selected order.
        Row(modifier = Modifier.clip(bar), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Pairs each filter value with its label, giving two buttons where false means ALL and
            // true means MINE.
            for ((m, txt) in listOf(false to "ALL", true to "MINE")) {
                // Exactly one of the two buttons is highlighted: the one whose value equals mine.
                val on = mine.value == m
                // remember keyed on m reuses each button's click lambda across recompositions
                // instead of building a new one every time.
                Button(onClick = remember(m) { {
                    mine.value = m
                    // Clicking the button that is already active still clears the selection.
                    selectedId.value = null
                } },
                    modifier = Modifier.width(82.dp).height(56.dp), shape = RectangleShape,
                    colors = recallPick(on),
                    contentPadding = PaddingValues(2.dp, 2.dp)) { Text(txt) }
            }
        }
    }
}
