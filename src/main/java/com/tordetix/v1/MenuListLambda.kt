/*
 * Fills a lazy list with TaxonomyListEntry rows built from the given items, passing the database,
 * shared states and sizes through unchanged to every row.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.collections.chunked

// Mode 0 lists the entries one by one; any other mode lists them in pairs.
private class MenuListLambda(
    private val items: List<*>, private val accent: Long, private val db: TordetixDb, private val selected: MutableState<Any?>,
    private val editing: MutableState<Any?>, private val pending: MutableState<Any?>, private val fontSize: Long,
    private val refreshTick: MutableIntState, private val mode: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(lc: LazyListScope) {
        when (mode) {
            // Each row wraps a single item with layout argument 1, and rows get no keys, so they
            // are tracked by position.
            0 -> lc.items(items.size, null, itemContent = { rowIdx ->
                TaxonomyListEntry(items[rowIdx], accent, db, selected, editing, pending, fontSize, refreshTick, 1)
            })
            else -> {
                // chunked(2) leaves the last row with one entry when the count is odd, e.g. 5
                // items give rows of 2, 2 and 1, each passed with argument 2.
                val rows = items.chunked(2)
                lc.items(rows.size, null, itemContent = { rowIdx ->
                    TaxonomyListEntry(rows[rowIdx], accent, db, selected, editing, pending, fontSize, refreshTick, 2)
                })
            }
        }
    }
}
