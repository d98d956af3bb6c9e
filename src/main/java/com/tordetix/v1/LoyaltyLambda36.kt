/*
 * Handles a value from an input or picker, using the kind to choose between filtering typed text,
 * resetting search state and applying an order type.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.text.take

/** Input handler: kind 0 filters typed text by mode, kinds 1 and 2 reset a search, other kinds pick an order type. */
class LoyaltyLambda36(
    private val mode: MutableState<Any?>,
    private val pinDigits: MutableState<Any?>,
    private val rewardDigits: MutableState<Any?>,
    private val text: MutableState<Any?>,
    private val kind: Int,
) : kotlin.jvm.functions.Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                val raw = value as String
                // Example: in "ppd" mode "12a34" keeps "123"; "rp" keeps up to six digits.
                when (this.mode.value as String) {
                    "ppd" -> this.pinDigits.value = raw.filter { it.isDigit() }.take(3)
                    "rp" -> this.rewardDigits.value = raw.filter { it.isDigit() }.take(6)
                    else -> this.text.value = raw
                }
            }
            1, 2 -> {
                val raw = value as String
                this.mode.value = raw
                // Resets the other three states to null, an empty list and an empty string.
                this.pinDigits.value = null; this.rewardDigits.value = emptyList<Any>(); this.text.value = ""
            }
            else -> {
                val info = value as com.tordetix.v1.OrderInfo
                // Here the mode state holds an OrderInfo rather than a string, and the shared
                // to-go preset is cleared.
                this.mode.value = info; this.pinDigits.value = false; this.rewardDigits.value = false; com.tordetix.v1.ToGoPanel.preset = null
                this.text.value = "Order type: ${info.label()}"
            }
        }
    }
}
