/*
 * Stores the arguments for one of two composables in shared untyped fields and replays them when
 * invoked. classId 0 calls Offers.OnePassChooser and classId 1 calls Qr.SupportBigButton. The
 * casts in invoke succeed only because each constructor puts its values in the slots that the
 * matching branch reads.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.json.JSONObject

class OnePassLambda4 private constructor(val classId: Int, val first: Any?, val second: Any?, val value: Any,
                                         val callback: Any?) {
    /**
     * The text goes in first, the colour in value and the modifier in second, which invoke casts
     * back.
     */
    constructor(text: String, color: Color, modifier: Modifier, onClick: () -> Unit) :
        this(1, text, modifier, color, onClick)

    /**
     * Sets classId 0 and keeps the fields in call order, with the Long boxed into value.
     */
    constructor(first: JSONObject, second: JSONObject, value: Long, content: @Composable () -> Unit) :
        this(0, first, second, value, content)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> Offers.OnePassChooser(first as JSONObject, second as JSONObject, value as Long, callback as @Composable () -> Unit)
            else -> Qr.SupportBigButton(first as String, value as Color, second as Modifier, callback as () -> Unit)
        }
    }
}
