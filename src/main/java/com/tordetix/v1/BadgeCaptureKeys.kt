package com.tordetix.v1

import androidx.compose.ui.input.key.KeyEvent

/**
 * Feeds one key event of a keyboard-wedge badge scanner into this capture; Enter hands the
 * scanned code to [onBadge]. True when the event was taken (see PosInputsManagerPinPadListen).
 */
fun BadgeCapture.handleKey(event: KeyEvent, onBadge: ((String) -> Unit)?): Boolean =
    PosInputsManagerPinPadListen(0, this, onBadge).invoke(event) as Boolean
