package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import kotlin.text.isBlank

// Slot content for the handheld cart, selected by kind:
//   kind 0     `item { }` content: the coupon lines of the ticket
//   otherwise  button label: the ticket label, plus " • name" when a name is set
class HandheldCartSlot(private val st:HandheldState, private val kind:Int) {
    @Composable
    fun Content(scope: Any) {
        // The scope must match kind, a LazyItemScope for 0 and a RowScope otherwise, or the cast
        // throws.
        if (kind == 0) with(scope as LazyItemScope) { Item() } else with(scope as RowScope) { Label() }
    }
    @Composable
    fun LazyItemScope.Item() {
        // toList gives a fresh list, so the rendered coupons and the list passed to onLine are the
        // same snapshot.
        val it = st.ticket.toList()
        CouponTicketLine(it) { st.onLine(it) }
    }
    @Composable
    fun RowScope.Label() {
        val ti = st.info
        // Label "T4" with name "Bar" gives "T4 • Bar"; a blank or whitespace-only name adds
        // nothing.
        Text(ti.label() + if (ti.name.isBlank()) "" else " • ${ti.name}", fontWeight = FontWeight.Bold, maxLines = 1)
    }
}
