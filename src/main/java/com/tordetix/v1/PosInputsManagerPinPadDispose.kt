/*
 * Releases a scan listener token through ScanHook.pop when a Compose effect leaves composition;
 * classId 0 and 2 require a non-null token and throw on null, while other values skip a null
 * token.
 */
package com.tordetix.v1

import androidx.compose.runtime.DisposableEffectResult

internal class PosInputsManagerPinPadDispose(
    private val token: ScanHook.L?,
    private val classId: Int,
) : DisposableEffectResult {
    override fun dispose() {
        val l = token
        when (classId) { 0 -> { ScanHook.pop(l!!) } 1 -> { l?.let { ScanHook.pop(it) } } 2 -> { ScanHook.pop(l!!) } 3 -> { l?.let { ScanHook.pop(it) } } else -> { l?.let { ScanHook.pop(it) } } }
    }
}

/** The scan listener's release as the POS inputs name it. */
internal typealias ManagerPinPadDisposable = PosInputsManagerPinPadDispose
internal typealias ManagerPinPadOnDispose = PosInputsManagerPinPadDispose
internal typealias PosInputsManagerPinPadOnDispose = PosInputsManagerPinPadDispose
