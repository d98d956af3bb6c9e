package com.tordetix.v1

import androidx.compose.runtime.Composable

class OrderTypeGridContent(
    val db: TordetixDb,
    val rowAlt: Boolean,
    val hint: String,
    val onSelect: (String) -> Unit,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit
) {
    /**
     * Replays OrderTypeGrid with the captured values.
     */
    @Composable
    operator fun invoke() {
        OrderTypeGrid(db, rowAlt, hint, onSelect, onPrimaryAction, onSecondaryAction)
    }
}
