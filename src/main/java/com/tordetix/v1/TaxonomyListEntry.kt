package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the categories & groups list ([MenuListLambda]): [entry] alone ([perRow] 1) or a pair
 * of entries ([perRow] 2), each a button in [accent] while it is the selected one. A tap selects
 * it and drops any rename under way ([editing], [pending]).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun TaxonomyListEntry(
    entry: Any?, accent: Long, db: TordetixDb, selected: MutableState<Any?>, editing: MutableState<Any?>,
    pending: MutableState<Any?>, fontSize: Long, refreshTick: MutableIntState, perRow: Int,
) {
    val entries = if (perRow == 1) listOf(entry) else (entry as List<*>)
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        entries.forEach { e ->
            Button(
                onClick = { selected.value = e; editing.value = null; pending.value = null },
                modifier = Modifier.weight(1f).height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = if (selected.value == e) Color(accent) else Color(0xFF53677C)),
            ) { Text(e.toString(), fontSize = fontSize.toInt().sp, fontWeight = FontWeight.Bold, maxLines = 1) }
        }
        // A short last row keeps its button at the same width as the others.
        repeat(perRow - entries.size) { Spacer(Modifier.weight(1f)) }
    }
}
