/*
 * Renders a single-choice picker for one settings key as rows of three equal-width buttons,
 * filling the button whose text matches the key's value in the shared fields map. Each click first
 * copies the key's prior value into savedDelegate and then writes the new one, so the caller can
 * see what was replaced. Clicking the option that is already selected clears the key instead.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Chooser field: the label, then the options as buttons three to a row;
 *  the selected option is drawn filled, the others outlined. */
internal class StationSettingsChoose(
    private val fields: SnapshotStateMap<String, String>,
    private val savedDelegate: MutableState<String?>,
) {
    /**
     * The k argument names the entry in fields that this chooser both reads and writes.
     */
    @Composable
    operator fun invoke(k: String, label: String, options: List<String>) {
    val items = options
    Text(label, fontWeight = FontWeight.Bold)
    // chunked(3) splits seven options, for example, into rows of 3, 3 and 1, and the last row then
    // gets two spacers.
    items.chunked(3).forEach { row ->
        Row(Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            row.forEach { opt ->
                val sel = fields[k] ?: ""
                // Matching is exact string equality, so a stored value that matches no option
                // leaves every button outlined.
                val chosen = sel == opt
                if (chosen) Button(
                    onClick = {
                        val prev = fields[k] ?: ""
                        savedDelegate.value = prev
                        fields[k] = if (prev == opt) "" else opt
                    },
                    modifier = Modifier.weight(1f).heightIn(min = 46.dp),
                ) { Text(opt, fontSize = 11.5.sp, fontWeight = FontWeight.Bold) }
                else OutlinedButton(
                    onClick = {
                        val prev = fields[k] ?: ""
                        savedDelegate.value = prev
                        fields[k] = if (prev == opt) "" else opt
                    },
                    modifier = Modifier.weight(1f).heightIn(min = 46.dp),
                ) { Text(opt, fontSize = 11.5.sp) }
            }
            // Pad a short last row so its buttons keep the same width.
            repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
        }
    }
    }
}
