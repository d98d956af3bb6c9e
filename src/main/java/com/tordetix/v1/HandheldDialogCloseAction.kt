/*
 * Wraps a callback so the handheld's dialog is cleared before it runs. Both kinds behave the same
 * and return Unit, whatever the callback returns.
 */
package com.tordetix.v1

private class HandheldDialogCloseAction(
    private val state: HandheldState,
    private val action: () -> Any?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
        state.dialog = ""; action(); Unit
            }
            else -> {
        state.dialog = ""; action(); Unit
            }
        }
    }
}
