/*
 * Every grid cell gets the same database, height h, stapleOn callback and matchExcept flag; only
 * the row differs.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items

// `LazyVerticalGrid` content: one grid item per entry of rows.
class HandheldMenuGridLambda(
    private val rows: ArrayList<Any>,
    private val db: TordetixDb,
    private val h: Float,
    private val stapleOn: (Any) -> Unit,
    private val matchExcept: Boolean,
) : (LazyGridScope) -> Unit {
    override fun invoke(r: LazyGridScope) {
        // No key is given, so cells are identified by their position in rows.
        r.items(rows) { row ->
            HandheldMenuGridBody(row, db, h, stapleOn, matchExcept)
        }
    }
}
