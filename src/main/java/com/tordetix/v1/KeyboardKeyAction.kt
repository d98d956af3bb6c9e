/*
 * Turns one keypad press into the edited text and hands it to onChange, working on the text
 * captured when the action was created.
 */
package com.tordetix.v1

class KeyboardKeyAction(private val key: Char, private val onChange: (String) -> Unit, private val current: String, private val allowDecimal: Boolean) : Function0<Unit> {
    override fun invoke() {
        if (key == '⌫') {
            // Backspace on empty text passes empty text on.
            onChange(current.dropLast(1))
        } else if (key == '.' && !allowDecimal) {
            // A dot is added here only if the text has none yet; with allowDecimal true the last
            // branch appends it every time.
            if (!current.contains('.')) onChange(current + key)
        } else {
            onChange(current + key)
        }
    }
}
