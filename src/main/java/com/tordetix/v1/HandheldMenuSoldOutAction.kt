package com.tordetix.v1

// Shared `() -> Unit` click action, selected by kind:
//   kind 0     with liveEdit set, marks the menu item as tapped; otherwise hands it to the callback
//   kind 1     stores the menu item's sold-out flag
//   otherwise  stores the modifier option's sold-out flag
class HandheldMenuSoldOutAction(
    private val kind: Int,
    private val subject: Any,   // kind0: MenuItem ; kind1: MenuItem ; otherwise: TordetixDb
    private val extra: Any,     // kind0: (MenuItem) -> Unit ; kind1: TordetixDb ; otherwise: option row
    private val liveEdit: Boolean,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // liveEdit means different things: here it picks tapping over the callback, while the
            // other kinds pass it to SoldOut.set.
            0 -> { val m = subject as MenuItem; if (liveEdit) SoldOut.tapped = m else (extra as (MenuItem) -> Unit)(m) }
            1 -> { val m = subject as MenuItem
                   // In kind 1 the database is in extra, while the option case keeps it in
                   // subject.
                   SoldOut.set(extra as TordetixDb, "item", m.id, liveEdit) }
            else -> { val o = extra as TordetixDb.ModifierOptionRow
                      // The option id is passed as a string, like the item id.
                      SoldOut.set(subject as TordetixDb, "option", o.id.toString(), liveEdit) }
        }
    }
}
