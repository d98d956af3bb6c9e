/*
 * Applies a discount chosen in the handheld's discount dialog. Kind 0 discounts the picked line,
 * and any other kind spreads an order discount over every ticket line through OrderDisc.apply.
 * Both write new line copies into the ticket and launch adjust to record a DISCOUNT with the given
 * reason and tag. They then close the dialog and clear the pick.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HandheldDiscountAction(
    private val state: HandheldState,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val tag: String,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(rawValue: Any?, rawPercent: Any?, rawReason: Any?): Any? {
        return when (kind) {
            0 -> {
        // Line discount: a percent is taken of the line total (rounded to cents),
        // a flat amount is capped at the line total.
        val amount = rawValue as Double
        val isPercent = rawPercent as Boolean
        val reason = rawReason as String
        val pick = state.pick
        // With nothing picked, no discount is applied, but the dialog still closes.
        if (pick != null) {
            // The line total is item price plus each modifier's charged price, times quantity;
            // e.g. 5.00 plus a 0.50 modifier at quantity 2 gives 11.00.
            val lineTotal = (pick.item.price + pick.mods.sumOf { it.chargedPrice }) * LiveV2Codec.qty(pick)
            // Percent example: 10 on a 25.00 line gives rint(250.0) / 100 = 2.50; a flat 30 on the
            // same line is capped at 25.00.
            pick.discount = OrderDisc.withItem(pick, if (isPercent) Math.rint(amount * lineTotal) / 100.0 else minOf(amount, lineTotal), lineTotal)
            // The picked line was changed in place, so a copy is written back into its slot to put
            // a new object into the ticket.
            state.ticket[state.ticket.indexOf(pick)] = pick.copy()
            scope.launch { adjust(db, state, reason, "DISCOUNT", false, "Discount", tag) }
        }
        state.dialog = ""; state.pick = null
            }
            else -> {
        val amount = rawValue as Double
        val isPercent = rawPercent as Boolean
        val reason = rawReason as String
        val discounts = OrderDisc.apply(state.ticket.toList(), amount, isPercent, reason)
        // The discounts are read by the same index as the ticket snapshot, and each line is
        // replaced by a copy carrying its entry.
        state.ticket.toList().forEachIndexed { i, line -> state.ticket[i] = line.copy(discount = discounts[i]) }
        scope.launch { adjust(db, state, reason, "DISCOUNT", false, "Order discount", tag) }
        state.dialog = ""; state.pick = null
            }
        }
    }
}
