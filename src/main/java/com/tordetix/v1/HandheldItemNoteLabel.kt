package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Item action button labels, selected by kind:
//   kind 0     "ITEM NOTE", ticked when the line has a note
//   otherwise  void label, depending on whether the line was already sent to the kitchen
class HandheldItemNoteLabel(private val it:Line, private val kind:Int) {
    @Composable
    fun RowScope.Button() {
        // A whitespace-only note counts as no note, so no tick is shown.
        if (kind==0) Text(if (it.note.isNotBlank()) "ITEM NOTE ✓" else "ITEM NOTE", fontWeight = FontWeight.Bold)
        else Text(if (it.sentToKitchen) "VOID ITEM (reason)" else "VOID / REMOVE ITEM", fontWeight = FontWeight.Bold)
    }
}
