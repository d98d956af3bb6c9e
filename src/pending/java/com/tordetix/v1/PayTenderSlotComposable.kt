package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import java.util.ArrayList
import kotlin.jvm.functions.Function2

/** Restart lambda shared by two composables:
 *  - kind 0 → Offers.PayTenderRow(items, tender, selected, modifier, compact, onTender, onEvenSplit)
 *  - kind 1 → MainActivityKt.DiscountDialog with the captured flags and callbacks */
class PayTenderSlotComposable private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val selected: Boolean,
    val third: Any?,
    val compact: Boolean,
    val fourth: Any?,
    val fifth: Any?
) : Function2<Any?, Any?, Any?> {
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
        changed: Int
    ) : this(0, items, tender, selected, modifier, compact, onTender, onEvenSplit)

    /**
     * Fields are laid out so invoke passes fifth, third and fourth in the same order they arrive
     * here; kind is fixed to 1 and changed is not stored.
     */
    constructor(
        selected: Boolean,
        compact: Boolean,
        first: (Int, String, String) -> Unit,
        second: (Int, com.tordetix.v1.Offer, Boolean) -> Unit,
        fifth: () -> Unit,
        third: () -> Unit,
        fourth: () -> Unit,
        changed: Int
    ) : this(1, first, second, selected, third, compact, fourth, fifth)

    @Suppress("SyntheticAccessor")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Both branches pass fixed flags instead of a captured value; p2 is not read.
            0 -> { Offers.PayTenderRow(first as java.util.ArrayList<*>, second as String, selected, third as Modifier, compact, fourth as (String) -> Unit, fifth as () -> Unit, p1 as ComposerImpl, AnchoredGroupPath.updateChangedFlags(0x0001 or 0x00080000 or 0x00100000)) }
            else -> { MainActivityKt.DiscountDialog(selected, compact, first as (Int, String, String) -> Unit, second as (Int, com.tordetix.v1.Offer, Boolean) -> Unit, fifth as () -> Unit, third as () -> Unit, fourth as () -> Unit, p1 as ComposerImpl, AnchoredGroupPath.updateChangedFlags(0x0001 or 0x00006000)) }
        }
        return Unit
    }
}
