/*
 * Callback that finishes a modifier edit by passing the shared state, editor note and editor step
 * on to posScreenFinishModifierEdit.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal class FinishModifierEditHandler(
    private val state: PosState,
    private val editorNote: MutableState<String>,
    private val editorStep: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        posScreenFinishModifierEdit(state, editorNote, editorStep)
    }
}
