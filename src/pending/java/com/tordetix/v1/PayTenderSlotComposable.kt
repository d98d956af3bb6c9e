package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.util.ArrayList

/** Restart lambda shared by two composables:
 *  - kind 0 → Offers.PayTenderRow(items, tender, selected, modifier, compact, onTender, onEvenSplit)
 *  - kind 1 → DiscountDialog with the captured flags and callbacks */
class PayTenderSlotComposable private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val selected: Boolean,
    val third: Any?,
    val compact: Boolean,
    val fourth: Any?,
    val fifth: Any?
) {
    /**
     * Arguments arrive in PayTenderRow's order and are stored straight through; kind is fixed to
     * 0.
     */
    constructor(
        items: ArrayList<*>,
        tender: String,
        selected: Boolean,
        modifier: Modifier,
        compact: Boolean,
        onTender: (String) -> Unit,
        onEvenSplit: () -> Unit,
    ) : this(0, items, tender, selected, modifier, compact, onTender, onEvenSplit)

    /**
     * Fields are laid out so invoke passes fifth, third and fourth in the same order they arrive
     * here; kind is fixed to 1.
     */
    constructor(
        selected: Boolean,
        compact: Boolean,
        first: (Int, String, String) -> Unit,
        second: (Int, com.tordetix.v1.Offer, Boolean) -> Unit,
        fifth: () -> Unit,
        third: () -> Unit,
        fourth: () -> Unit,
    ) : this(1, first, second, selected, third, compact, fourth, fifth)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> { Offers.PayTenderRow(first as java.util.ArrayList<*>, second as String, selected, third as Modifier, compact, fourth as (String) -> Unit, fifth as () -> Unit) }
            else -> { DiscountDialog(selected, compact, first as (Int, String, String) -> Unit, second as (Int, com.tordetix.v1.Offer, Boolean) -> Unit, fifth as () -> Unit, third as () -> Unit, fourth as () -> Unit) }
        }
    }
}
