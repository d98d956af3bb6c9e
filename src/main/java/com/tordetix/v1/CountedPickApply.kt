package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.UUID

// Counted pick: tap up to n, Add - one sale line each, sharing the
// modifiers already collected.
internal class CountedPickApply(private val count: Int, private val selected: ArrayList<Line>, private val dismiss: () -> Unit, private val cart: SnapshotStateList<Line>, private val line: Line) : () -> Unit {
    /**
     * Extra copies get fresh ids and their own modifier list, so editing one line leaves the
     * others alone. Surplus picks are removed.
     */
    override fun invoke() { if (count > selected.size) repeat(count - selected.size) { cart.add(
                            line.copy(id = UUID.randomUUID().toString(),
                                mods = SnapshotStateList<SelectedModifier>().also { m -> m.addAll(line.mods) }))
                    } else if (count < selected.size) selected.drop(count).forEach { cart.remove(it) }
                    dismiss() }
}
