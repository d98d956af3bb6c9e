/*
 * Bundles three actions into one no-argument function chosen by kind. Each branch casts the
 * untyped fields to the types it needs, so a wrong field type throws ClassCastException only when
 * the function is invoked. The secondary constructor always builds kind 2, and every kind other
 * than 0 and 1 runs the same branch as kind 2.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal class HostLambda17(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?, private val flag: Boolean) :
    () -> Any {

    /**
     * Gives typed construction for kind 2: two Int callbacks that are reset to 0 and one String
     * callback that receives the step name.
     */
    constructor(
        first: (Int) -> Unit,
        second: (Int) -> Unit,
        third: (String) -> Unit,
        fourth: Boolean,
    ) : this(2, first, second, third, fourth)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> run {
                // With flag set, kind 0 does nothing. Otherwise a prefix of "Salt, " is trimmed to
                // "Salt" and joined with "Pepper" to give "Salt, Pepper".
                if (!flag) {
                    val prefixLines = second as String
                    val endLine = third as String
                    // Appends the new line after the existing text, joined by ", " and capped at 200 chars
                    (if (prefixLines.isBlank()) endLine else "${prefixLines.trimEnd().trimEnd(',')}, $endLine").take(200).let(first as (String) -> Unit)
                }
                Unit
            }
        1 -> run {
                // Language and picker are cleared whatever flag is set to.
                Words.lang = ""
                Words.picker = null
                // Unless flag is set, also clear the current staff session
                if (!flag) {
                    (first as MutableState<Boolean>).value = false
                    (second as MutableState<Any?>).value = null
                    Employees.current = null
                    (third as MutableState<Any?>).value = null
                    Staff.currentPerms = null
                    Staff.elevated = emptySet()
                    Staff.sessionPin = null
                    Staff.token = null
                }
                Unit
            }
        else -> run {
                (first as (Int) -> Unit)(0)
                (second as (Int) -> Unit)(0)
                (third as (String) -> Unit)(if (flag) "PAYTYPE" else "AMOUNT")
            }
    }
}
