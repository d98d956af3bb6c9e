/*
 * Implements a one-argument callback on a ticket line, chosen by lambdaId. Id 0 starts modifier
 * editing and saves the line's current modifiers and note; the cancel path in HandheldLambda33
 * restores them. Id 1 switches the dialog, and any other id stores a trimmed note.
 */
package com.tordetix.v1

import java.util.Locale

internal class HandheldLambda27(
    private val state: HandheldState,
    private val line: Line,
    private val lambdaId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (lambdaId) {
            0 -> {
                val picked: SelectedModifier? = value as SelectedModifier?
                ModReplace.slot = picked
                state.modGroup = picked?.groupId
                state.dialog = ""
                state.selected = line
                state.newIds = emptySet()
                // toList makes a separate copy, so later edits to line.mods leave the saved list
                // unchanged.
                state.oldMods = line.mods.toList()
                state.oldNote = line.note
                state.pick = null
                state.step = "MOD"
            }

            1 -> {
                val next = value as String
                if (next == "price") {
                    // Locale.US keeps a dot as the decimal separator; for example, 4.5 becomes
                    // "4.50".
                    state.price = String.format(Locale.US, "%.2f", line.item.price)
                    state.priceError = ""
                }
                state.dialog = next
            }

            else -> {
                val note = value as String
                val i = state.ticket.indexOf(line)
                // Line is replaced by a copy at the same index; if the line is no longer in the
                // ticket, the note is discarded but the dialog still closes.
                if (i >= 0) state.ticket.set(i, line.copy(note = note.trim()))
                state.dialog = ""
                state.pick = null
            }
        }
    }
}
