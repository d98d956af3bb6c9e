package com.tordetix.v1

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.ImeAction

/**
 * Any action routed to defaultKeyboardAction has no effect.
 */
internal class PosTextFieldKeyboardActions : KeyboardActionScope {
    // IME actions are ignored
    override fun defaultKeyboardAction(imeAction: ImeAction) {}
}

/** The on-screen keyboard's finish as a field's actions see it ([SoldOutAction] kind 25). */
internal typealias PosTextFieldActionScope = PosTextFieldKeyboardActions
