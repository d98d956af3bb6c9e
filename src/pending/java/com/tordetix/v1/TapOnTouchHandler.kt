/*
 * Dispatches pointer input to one of three routines picked by classId, casting the untyped pressed
 * and tap fields to the types that routine takes, so each id must come with matching arguments.
 */
package com.tordetix.v1

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.draw.DrawResult
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import kotlinx.coroutines.coroutineScope

// Pointer handler shared by several gesture detectors; [classId] selects which one runs:
// 0 is the tap-on-touch gesture, 1 the text-field cursor handle, anything else the selection gestures.
internal class TapOnTouchHandler(
    private val classId: Int,
    private val pressed: Any?,
    private val tap: Any?,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        when (classId) {
            // awaitEachGesture reruns tapGesture for every new press, so the action fires once per
            // touch-down.
            0 -> awaitEachGesture {
                tapGesture(pressed as MutableState<Boolean>?, tap as MutableState<(() -> Unit)>)
            }
            1 -> coroutineScope {
                // Here pressed must be a TextDragObserver and tap a TextFieldSelectionManager, or
                // the cast throws.
                textFieldCursorHandle(this@invoke, pressed as TextDragObserver, tap as TextFieldSelectionManager)
            }
            else -> {
                // The view configuration is read once, before any gesture, and reaches
                // selectionGestureInput through the holder's ctype.
                val viewConfiguration = (this as SuspendingPointerInputModifierNodeImpl).requireLayoutNode().viewConfiguration
                val res = KdsHub.Res(0)
                res.ctype = viewConfiguration
                awaitEachGesture {
                    selectionGestureInput(pressed as DrawResult, res, tap as TextDragObserver)
                }
            }
        }
    }
}
