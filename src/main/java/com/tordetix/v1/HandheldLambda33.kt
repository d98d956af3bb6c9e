/*
 * Handles actions on one ticket line, chosen by lambdaId: 0 clears the line's note, 1 deletes the
 * line, and any other id cancels a modifier edit. Both the delete and the cancel paths end editing
 * by clearing newIds, selected and modGroup and returning to MENU. The cancel path relies on
 * oldMods and oldNote having been saved when editing began.
 */
package com.tordetix.v1

internal class HandheldLambda33(
    private val state: HandheldState,
    private val line: Line,
    private val lambdaId: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (lambdaId) {
            0 -> {
                val i = state.ticket.indexOf(line)
                // If the line is no longer in the ticket, nothing is changed but the dialog still
                // closes.
                if (i >= 0) state.ticket.set(i, line.copy(note = ""))
                state.dialog = ""
                state.pick = null
            }

            1 -> {
                state.ticket.remove(line)
                state.newIds = emptySet()
                state.selected = null
                state.modGroup = null
                state.step = "MENU"
            }

            else -> {
                // A line added in this edit is dropped; an existing one gets its old modifiers and note back
                if (state.newIds.contains(line.id)) {
                    state.ticket.remove(line)
                } else {
                    // Modifiers are restored in place on the same line object, so the ticket keeps
                    // that exact line.
                    line.mods.clear()
                    line.mods.addAll(state.oldMods)
                    line.note = state.oldNote
                }

                state.newIds = emptySet()
                state.selected = null
                state.modGroup = null
                state.step = "MENU"
            }
        }
    }
}
