/*
 * A one-argument function whose branch classId picks: 0 wraps a gift-card scan hook, 1 builds
 * active-lines JSON for one line, and any other id records a sold-out tap or runs a stored
 * callback; flag picks the variant, and first and second are cast per branch.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class TypedGiftLambda0(
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val hook = if (flag) {
                    // The hook is pushed only when flag is set and the gift prompt is asking;
                    // otherwise null is wrapped.
                    if (TypedGift.asking) ScanHook.push(OnePassLambda7(first as CoroutineScope, second as TordetixDb, 1), false) else null
                } else null
                PosInputsManagerPinPadOnDispose(hook, 4)
            }
            1 -> {
                val line = first as Line
                // With flag the line is passed as new; without it, it is passed as prior, keyed by
                // its id.
                if (flag) LiveV2Codec.activeLinesJson(p1 as JSONObject, newLines = listOf(line), touched = second as Map<String, Long>)
                else LiveV2Codec.activeLinesJson(p1 as JSONObject, prior = mapOf(line.id to line), touched = second as Map<String, Long>)
            }
            else -> {
                if (flag) SoldOut.tapped = (first as MutableState<MenuItem?>).value
                else (second as MutableState<() -> Unit>).value()
                Unit
            }
        }
    }
}
