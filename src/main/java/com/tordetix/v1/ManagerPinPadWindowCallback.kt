package com.tordetix.v1

import android.view.KeyEvent
import android.view.Window

/**
 * Every callback except key dispatch goes straight to the delegate.
 */
private class ManagerPinPadWindowCallback(
    private val delegate: Window.Callback
) : Window.Callback by delegate {
    // Key events consumed by the scan hook do not reach the window
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return ScanHook.key(event) || delegate.dispatchKeyEvent(event)
    }
}

/**
 * Hands the key events of [window] (a dialog hosting the manager PIN pad) to ScanHook before the
 * window gets them, so a badge scanned there reaches the open scan listener. A window already
 * wrapped is left as it is.
 */
fun applyScanCapture(window: Window) {
    val current = window.callback ?: return
    if (current !is ManagerPinPadWindowCallback) window.callback = ManagerPinPadWindowCallback(current)
}

/** [delegate] with its key events offered to ScanHook first, as the manager PIN pad's window takes them. */
internal fun ManagerPinPadCallback(delegate: Window.Callback): Window.Callback = ManagerPinPadWindowCallback(delegate)
