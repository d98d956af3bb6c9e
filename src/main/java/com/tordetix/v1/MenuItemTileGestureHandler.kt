/*
 * Routes taps and long presses on a menu tile to callbacks held in mutable state. Each callback is
 * read when the gesture fires, so replacing a state value takes effect without restarting pointer
 * input.
 */
package com.tordetix.v1

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class MenuItemTileGestureHandler(
    private val out: Boolean,
    private val curM: MutableState<() -> Unit>,
    private val curClick: MutableState<() -> Unit>
) : PointerInputEventHandler {
    // Long press and tap are handled; double tap and press keep their defaults.
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                if (!out) {
                    curM.value()
                }
            },
            onTap = {
                if (out) {
                    curM.value()
                } else {
                    curClick.value()
                }
            }
        )
    }
}
