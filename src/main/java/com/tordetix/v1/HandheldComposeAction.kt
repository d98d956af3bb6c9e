/*
 * Packs several handheld callbacks into one class selected by kind. The composable invoke draws a
 * check-options panel, the paid screen, a hold-order panel, a reorder handle or an amount display
 * from the two stored values. The two-argument invoke looks up a list entry. Each kind casts
 * primary and secondary to its own types, so a mismatched pairing fails with ClassCastException
 * only when it is invoked.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class HandheldComposeAction(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
) : (Any?, Any?) -> Any? {
    /**
     * Kind 4 is called with an index and a text; every other kind is drawn by the composable
     * invoke below.
     */
    override fun invoke(indexArg: Any?, textArg: Any?): Any? {
        val index = indexArg as Int
        val text = textArg as String
        // Returns the first string of the pair at index only when both lists are the same size and
        // that string differs from text; e.g. primary [("a","x")], a one-entry secondary, index 0
        // and text "b" give "a", while index 5 or text "a" give null.
        return (primary as List<Pair<String, String>>).getOrNull(index)?.first?.takeIf { primary.size == (secondary as List<Pair<String, String>>).size && it != text }
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
        HandheldCheckOptions(primary as HandheldState, secondary as (String?) -> Unit)
            }
            1 -> {
        // Unlike kind 0, here the database is carried in secondary and the state in primary.
        HandheldPaid(secondary as TordetixDb, primary as HandheldState)
            }
            2 -> {
        HoldOrderPanel(primary as (String) -> Unit, secondary as () -> Unit)
            }
            3 -> {
        ReorderHandle(primary as Modifier, secondary as (Float) -> Unit)
            }
            4 -> {}
            else -> {
        PosAmountDisplay(primary as String, secondary as () -> Unit)
            }
        }
    }
}
