/*
 * Decompiled library code that R8 merged into PlanShape (Compose text's TextLayout horizontal
 * position cache and a scroll delta accumulator). It is not this app's code, nothing in the app
 * uses these roles, and it reaches internal library members, so it stays pending.
 */
package com.tordetix.v1

import androidx.compose.ui.text.android.StaticLayoutFactory
import androidx.compose.ui.text.android.TextLayout

/**
 * The kind field holds a suspend function, a String or a TextLayout depending on the constructor,
 * and each method casts it back to the one type it needs.
 */
class PlanShapeMerged {
    val kind: Any
    var th = 0f
    var rot: Int
    constructor(rot: Int, kind: suspend (Float) -> Float) {
        this.rot = rot
        this.kind = kind
    }

    /**
     * rot starts at -1 so it cannot match any key built in get for a non-negative index, and the
     * first lookup always computes.
     */
    constructor(kind: TextLayout) {
        this.kind = kind
        rot = -1
    }

    suspend fun scrollBy(delta: Float) {
        // kind must be the suspend function; th adds up the values it returns.
        th += (kind as (suspend (Float) -> Float))(delta)
    }
    fun get(
        index: Int,
        target: Boolean,
        commit: Boolean,
        left: Boolean,
    ): Float {
        val lay = kind as TextLayout
        // edge is computed only for target lookups and is true when index sits at the start or end
        // of its line.
        val edge =
            target &&
                run {
                    val line = StaticLayoutFactory.getLineForOffset(lay.layout, index, target)
                    val lo = lay.layout.getLineStart(line)
                    val hi = lay.getLineEnd(line)
                    index == lo || index == hi
                }
        // The key packs the index and both flags into one number: index 5, left and not at an edge
        // gives 5 * 4 + 1 = 21.
        val mode = index * 4 + if (left) if (edge) 0 else 1 else if (edge) 2 else 3
        if (rot == mode) return th
        val pos = if (left) lay.getPrimaryHorizontal(index, target) else lay.getSecondaryHorizontal(index, target)
        // Only committed lookups replace the cached key and position; other lookups return a fresh
        // value without storing it.
        if (commit) {
            rot = mode
            th = pos
        }
        return pos
    }
}
