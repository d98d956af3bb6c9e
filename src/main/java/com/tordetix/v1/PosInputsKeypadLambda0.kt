/*
 * Applies one keypad key to the value in text[0], then writes the result back and passes it to
 * onChange. With maxLength set, the value is plain text capped at that length. Otherwise it is an
 * amount: ⌫ and C return at once, and other keys are checked against the digit limits and max.
 */
package com.tordetix.v1

class PosInputsKeypadLambda0(
    private val text: Array<String>,
    private val maxLength: Int?,
    private val key: String,
    private val allowDecimal: Boolean,
    private val max: Double?,
    private val maxIntegers: Int,
    private val onChange: (String) -> Unit,
) : () -> Any? {
    override fun invoke(): Any? {
        var t = text[0]
        if (maxLength != null) {
            if (key == "⌫") t = t.dropLast(1)
            else if (t.length < maxLength) t += key
        } else {
            val next: String
            when (key) {
                "⌫" -> { t = t.dropLast(1); text[0] = t; onChange(t); return Unit }
                "C" -> { t = ""; text[0] = t; onChange(t); return Unit }
                "." -> next = if (allowDecimal && '.' !in t) (t.ifBlank { "0" }) + "." else t
                else -> {
                    val ints = t.substringBefore('.')
                    // A digit is added only while there are fewer than two decimals and, before
                    // any point, fewer than maxIntegers integer digits; with maxIntegers 3, "123"
                    // stays "123" when 4 is pressed.
                    next = if (('.' !in t || t.substringAfter('.').length < 2) &&
                        ('.' in t || ints.length < maxIntegers)
                    ) {
                        if (t == "0") key else t + key
                    } else t
                }
            }
            val num = next.toDoubleOrNull()
            // a value above the maximum is rejected
            if (max == null || num == null || !(num > max)) t = next
        }
        text[0] = t
        onChange(t)
        return Unit
    }
}
