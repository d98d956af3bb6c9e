/*
 * Key filter that hands native key events to ScanHook only while OnePass is on.
 */
package com.tordetix.v1

import androidx.compose.ui.input.key.KeyEvent

internal object GiftCardNumberEntryPassKeys : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = OnePass.on && ScanHook.key(event.nativeKeyEvent)
}
