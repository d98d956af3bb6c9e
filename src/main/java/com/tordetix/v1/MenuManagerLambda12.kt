/*
 * Feeds the menu manager's item list into a LazyListScope, adding one row per entry in items.
 * Every row is drawn by one MenuManagerItemContent built with the shared edit states, db, idxT,
 * status and showBuilder.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

class MenuManagerLambda12(
    private val items: List<MenuItem>,
    private val menuName0: MutableState<String>,
    private val menuName: MutableState<String>,
    private val menuSel: MutableState<String>,
    private val idIn: MutableState<String>,
    private val catIn: MutableState<String>,
    private val nameIn: MutableState<String>,
    private val routeIn: MutableState<String>,
    private val priceIn: MutableState<String>,
    private val db: TordetixDb,
    private val idxT: Long,
    private val status: MutableState<String>,
    private val showBuilder: MutableIntState
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val itemProvider = MenuManagerItemContent(items, menuName0, menuName, menuSel, idIn, catIn, nameIn, routeIn, priceIn, db, items, idxT, status, showBuilder)
        val count = items.size
        val keyOf = PizzaLambda(7)
        // Rows are keyed by PizzaLambda(7) applied to the item rather than by position, so row
        // state follows the item when the list changes.
        val key = { index: Int -> keyOf(items[index]) }
        // No content type is given, so all rows share a single type.
        val type = { _: Int -> null }
        p1.items(count, key, type) { index -> itemProvider(this, index) }
    }
}
