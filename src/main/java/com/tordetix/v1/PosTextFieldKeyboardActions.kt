package com.tordetix.v1

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.ImeAction

/**
 * Any action routed to defaultKeyboardAction has no effect.
 */
private class PosTextFieldKeyboardActions : KeyboardActionScope {
    // IME actions are ignored
    override fun defaultKeyboardAction(imeAction: ImeAction) {}
}
