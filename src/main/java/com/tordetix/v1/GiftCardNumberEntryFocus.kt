/*
 * Moves focus to a field and hides the soft keyboard, but only when the device has hardware keys.
 */
package com.tordetix.v1

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class GiftCardNumberEntryFocus(
    private val hasHardwareKeys: Boolean,
    private val focus: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
) {
    /**
     * Any failure is swallowed, and a null keyboard skips the hide.
     */
    fun run() { if (hasHardwareKeys) try { focus.requestFocus(); keyboard?.hide() } catch (ignored: Throwable) { } }
}
