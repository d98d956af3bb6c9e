package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Ends the modifier edit of the order screen: the editor's bookkeeping in [state] is cleared, no
 * line is selected any more ([line]) and the screen ([screen]) goes back to the menu.
 */
@Suppress("UNCHECKED_CAST")
fun posScreenFinishModifierEdit(state: PosState, line: MutableState<*>, screen: MutableState<*>) {
    state.modifierNewIds = emptySet()
    state.modifierOriginalMods = emptyList()
    state.modifierOriginalNote = ""
    state.selectedMod = null
    state.editorMode = "STANDARD"
    state.forcedGroup = null
    (line as MutableState<Any?>).value = null
    (screen as MutableState<Any?>).value = "MENU"
}
