/*
 * Serves one of four callback roles chosen by classId, with cap and onBadge cast to suit each
 * role. Role 0 collects a badge scanner's key stream, role 1 toggles a menu item's id in a
 * selection set, role 2 opens an order unless it is CLOSED, and any other value stores the order
 * into a state.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class PosInputsManagerPinPadListen(
    private val classId: Int,
    private val cap: Any?,
    private val onBadge: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> {
                val ev = arg as KeyEvent
                // Returning true consumes the key event; only key-down events are handled, so
                // key-up and other types come back as false.
                if (ev.type == KeyEventType.KeyDown) {
                    val now = System.currentTimeMillis()
                    val capture = cap as BadgeCapture
                    if (ev.key == Key.Enter || ev.key == Key.NumPadEnter) {
                        // Enter ends a badge scan; short bursts are ignored
                        val scanned = capture.text.toString()
                        capture.text.setLength(0)
                        // Scans shorter than four characters are dropped, but the Enter is still
                        // consumed and the buffer has already been cleared.
                        if (scanned.length >= 4) {
                            (onBadge as ((String) -> Unit)?)?.invoke(scanned)
                        }
                        true
                    } else {
                        val c = ev.nativeKeyEvent.unicodeChar.toChar()
                        if (c.isLetterOrDigit() || c in "/?=:.-_&") {
                            // a pause of more than 300 ms starts a new scan
                            if (now - capture.last > 300L) capture.text.setLength(0)
                            // The buffer stops growing at 200 characters; later characters are
                            // still consumed and still refresh last.
                            if (capture.text.length < 200) capture.text.append(c)
                            capture.last = now
                            true
                        } else {
                            false
                        }
                    }
                } else {
                    false
                }
            }
            1 -> {
                val checked = arg as Boolean
                val item = cap as MenuItem
                val state = onBadge as MutableState<Set<String>>
                // Set plus and minus build a new set, so checking an id already present or
                // unchecking one that is absent leaves the contents unchanged.
                state.value = if (checked) state.value + item.id else state.value - item.id
                Unit
            }
            2 -> {
                val order = cap as OpenOrder
                if (order.status != "CLOSED") (onBadge as (OpenOrder) -> Unit).invoke(order)
                Unit
            }
            else -> {
                (onBadge as MutableState<OpenOrder?>).value = cap as OpenOrder
                Unit
            }
        }
    }
}
