package com.tordetix.v1

import android.view.Window
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import org.json.JSONArray

class PosInputsLambda1(
    private val classId: Int,
    private val first: Any?,
    private val flag: Boolean,
) : (Any?) -> Any? {

    constructor(state: MutableState<MenuItem>, z: Boolean) : this(2, state, z)

    override fun invoke(value: Any?): Any? {
        val unit = Unit
        val z = flag
        val o1 = first
        when (classId) {
            0 -> {
                value as DisposableEffectScope
                val window = o1 as Window?
                val o2: Any
                if (window != null && z) {
                    val callback = window.callback
                    window.setCallback(ManagerPinPadCallback(callback))
                    o2 = OpenLockEffectDispose(8, window, callback)
                } else {
                    o2 = PizzaEditorDispose(3)
                }
                return o2
            }
            1 -> {
                val content = value as LazyListScope
                val array = o1 as JSONArray
                val length = array.length()
                val o2 = CustomerSimulatorPanelItem(array, z)
                content.items(length, null, itemContent = { index -> o2(this, index) })
                return unit
            }
            else -> {
                val offset = value as Offset
                val state = o1 as MutableState<MenuItem>
                if (z) {
                    SoldOut.setTapped(state.value)
                } else {
                    val item = state.value
                    SoldOut.offer = item
                }
                return unit
            }
        }
    }
}
