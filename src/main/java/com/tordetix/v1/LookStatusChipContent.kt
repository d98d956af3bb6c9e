package com.tordetix.v1

import androidx.compose.runtime.Composable

class LookStatusChipContent(
    val text: String,
    val listening: Boolean
) {
    @Composable
    operator fun invoke() {
        // Only text and listening are replayed.
        LookStatusChip(text, listening)
    }
}
