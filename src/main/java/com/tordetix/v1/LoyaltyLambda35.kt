/*
 * Applies a tapped key or choice to one captured state, branching on a kind that picks among plain
 * assignment, first-line trimming, two keypad rules and a card-type write.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

/** Writes a chosen value into a state; kinds 7 and 26 act as keypad keys, kind 20 also sets the card type. */
class LoyaltyLambda35(
    private val text: String,
    private val target: MutableState<Any?>,
    private val kind: Int,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (this.kind) {
            3 -> {
                // Keeps the text before the first newline, or all of it if there is none: "A\nB"
                // gives "A".
                this.target.value = this.text.substringBefore("\n", this.text)
            }
            7 -> {
                // Appends only while under four characters; trimStart strips leading zeros, so "0"
                // then "5" gives "5", and a lone "0" leaves it empty.
                this.target.value = if (this.text == "C") "" else if (this.text == "⌫") (this.target.value as String).dropLast(1) else if ((this.target.value as String).length < 4) ((this.target.value as String) + this.text).trimStart('0') else this.target.value as String
            }
            20 -> {
                this.target.value = this.text
                // Also writes the shared card type, visible beyond this state.
                CardFees.cardType = this.text
            }
            26 -> {
                // Amount keypad: at most 9 characters and two decimal places
                val current = this.target.value as String
                // Example: "12.3" plus "4" gives "12.34" and a further digit is ignored; "." on a
                // blank value gives "0.".
                this.target.value = when (this.text) {
                    "CLEAR" -> ""
                    "⌫" -> current.dropLast(1)
                    "." -> if (current.contains('.')) current else if (current.isBlank()) "0." else current + "."
                    else -> if (current.length < 9 && (!current.contains('.') || current.substringAfter('.').length < 2)) current + this.text else current
                }
            }
            else -> {
                this.target.value = this.text
            }
        }
    }
}
