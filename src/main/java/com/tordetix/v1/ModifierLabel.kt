/*
 * Shows the display text of a line's modifier, or "Modifier" when the index is out of range.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ModifierLabel(private val line: Line, private val index: Int) {
    @Composable
    operator fun invoke() {
        Text(line.mods.getOrNull(index)?.display() ?: "Modifier")
    }
}
