/*
 * Dismisses the pending ask by setting the flag state's ask to null.
 */
package com.tordetix.v1

internal class ClearAskHandler(
    private val state: CustomerFlagState,
) : () -> Unit {

    override fun invoke() {
        state.ask = null
    }
}
