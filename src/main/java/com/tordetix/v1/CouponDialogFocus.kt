package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

/**
 * With hardware keys and no current coupon: focus the code field and hide the soft keyboard.
 * Failures are ignored.
 */
suspend fun couponDialogFocus(hasHardwareKeys: Boolean, current: MutableState<Any?>, focus: FocusRequester, keyboard: SoftwareKeyboardController?) {
    if (!hasHardwareKeys || current.value != null) return
    // The short delay lets the field attach first, since requesting focus before then fails.
    delay(150)
    // If focus fails, the soft keyboard is left as it is.
    runCatching { focus.requestFocus() }.onFailure { return }
    runCatching { keyboard?.hide() }
}
