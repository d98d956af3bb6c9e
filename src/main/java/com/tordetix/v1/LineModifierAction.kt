/*
 * Two click handlers for a ticket line. LineModifierAction sets the first state to "NO", removes
 * every mod matching pizzaModRemovalFilter from the line's own list in place, and then sets the
 * second state to false.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class LineModifierAction(
    private val primaryState: MutableState<String>,
    private val line: Line,
    private val secondaryState: MutableState<Boolean?>,
) : () -> Unit {
    override operator fun invoke() {
        primaryState.value = "NO"
        line.mods.removeAll(pizzaModRemovalFilter)
        secondaryState.value = false
    }
}

// Selects the line and opens the void dialog for it
class VoidLineAction(
    private val line: Line,
    private val selectedState: MutableState<Line?>,
    private val dialogState: MutableState<String?>,
) : () -> Unit {
    override operator fun invoke() {
        selectedState.value = line
        dialogState.value = "void"
    }
}
