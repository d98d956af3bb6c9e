/*
 * Tap handler that selects a ticket line and then opens the note dialog for it.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class LineNoteAction(
    val line: Line,
    val selected: MutableState<Line?>,
    val dialog: MutableState<String?>
) : () -> Unit {

    override fun invoke() {
        selected.value = line
        dialog.value = "note"
    }

}
