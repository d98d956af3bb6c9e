/*
 * Packs three Compose callbacks into one class picked by classId, sharing first and flag as
 * inputs. Id 0 runs as a disposable effect that, when a window is given and flag is on, wraps the
 * window's callback in a ManagerPinPadCallback and returns an OpenLockEffectDispose that restores
 * it. Id 1 fills a lazy list with one CustomerSimulatorPanelItem row per JSON entry. Id 2 handles
 * a tap offset by copying a menu item into SoldOut.
 */
package com.tordetix.v1

import android.view.Window
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import org.json.JSONArray
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

class PosInputsLambda1(
    private val classId: Int,
    private val first: Any?,
    private val flag: Boolean,
) : (Any?) -> Any? {

    /**
     * Fixes classId at 2, so the lambda becomes the tap handler over this menu-item state.
     */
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
                    // Keeping the old callback lets dispose put it back, so the wrap lasts only
                    // while the effect stays in composition.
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
                // No item keys are passed, so rows are tracked by index alone.
                content.items(length, null, itemContent = { index -> o2(this, index) })
                return unit
            }
            else -> {
                val offset = value as Offset
                val state = o1 as MutableState<MenuItem>
                if (z) {
                    // flag picks the target: true records the item as tapped, false sets it as the
                    // offer.
                    SoldOut.tapped = state.value
                } else {
                    val item = state.value
                    SoldOut.offer = item
                }
                return unit
            }
        }
    }
}

/** Puts [callback] back on [window] when the effect that wrapped it leaves. */
internal class OpenLockEffectDispose(
    private val kind: Int,
    private val window: Window,
    private val callback: Window.Callback?,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        window.callback = callback
    }
}

/** One line of the customer simulator's list: the entry of [lines] at its index, its name and
 *  quantity, and its price when [prices] is on. */
internal class CustomerSimulatorPanelItem(private val lines: JSONArray, private val prices: Boolean) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // An entry that is not a JSON object is skipped and draws no row.
        val o = lines.optJSONObject(index) ?: return
        val qty = o.optInt("qty", 1)
        androidx.compose.foundation.layout.Row(androidx.compose.ui.Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            androidx.compose.material3.Text((if (qty > 1) "$qty × " else "") + o.optString("name"),
                androidx.compose.ui.Modifier.weight(1f))
            // price_cents is per unit, so the line total is price times qty: 250 cents at qty 3
            // passes 750 to money.
            if (prices) androidx.compose.material3.Text(LiveV2Codec.money(o.optInt("price_cents") * qty))
        }
    }
}
