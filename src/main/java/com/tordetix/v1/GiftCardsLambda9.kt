/*
 * Handles gift card number input, with classId choosing the branch. Branch 0 sets up the hardware
 * scan hook and returns its disposer, branch 1 takes a camera scan result, and any other id takes
 * scanned text. A rewards pass starts an async lookup and shows a status message in state. Any
 * other input goes through GiftCards.digits, is cut to 19 characters and is sent to onDigits
 * before onDone is called.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import com.journeyapps.barcodescanner.ScanIntentResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GiftCardsScanHandler(val onDigits: (String) -> Unit, val onDone: () -> Unit, val scope: CoroutineScope, val state: MutableState<Any?>, val onPass: (Any?) -> Unit, val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? { when (classId) {
        0 -> {
            // While OnePass is on, hardware scans are routed to this handler until disposed
            val listener = if (OnePass.on) ScanHook.push(GiftCardsScanHandler(onDigits, onDone, scope, state, onPass, 2), true) else null
            return ManagerPinPadOnDispose(listener, 1)
        }
        1 -> {
            val contents = (p0 as ScanIntentResult).contents
            // Null contents, as from a cancelled scan, do nothing.
            if (contents != null) {
                if (OnePass.isPass(contents)) {
                    val db = Staff.appDb
                    // Without an app database, a pass is dropped with no message.
                    if (db != null) {
                        state.value = "Reading the rewards QR…"
                        scope.launch { giftCardNumberEntryPass(db, contents, onPass, onDigits, onDone, state) }
                    }
                } else {
                    onDigits.invoke(GiftCards.digits(contents).take(19))
                    onDone.invoke()
                }
            }
        }
        else -> {
            val text = p0 as String
            if (OnePass.isPass(text)) {
                val db = Staff.appDb
                if (db != null) {
                    state.value = "Reading the rewards QR…"
                    scope.launch { giftCardNumberEntryPass(db, text, onPass, onDigits, onDone, state) }
                }
            } else {
                onDigits.invoke(GiftCards.digits(text).take(19))
                onDone.invoke()
            }
        }
    }
        return Unit
    }
}
