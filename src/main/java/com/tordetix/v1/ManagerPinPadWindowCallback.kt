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
