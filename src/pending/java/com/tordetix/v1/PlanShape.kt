package com.tordetix.v1

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.android.StaticLayoutFactory
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * The kind field holds a suspend function, a String or a TextLayout depending on the constructor,
 * and each method casts it back to the one type it needs.
 */
class PlanShape : Shape {

    val kind: Any
    var th = 0f

    var rot: Int
    constructor(rot: Int, kind: suspend (Float) -> Float) {
        this.rot = rot
        this.kind = kind
    }

    constructor(kind: String, rot: Int, th: Float) {
        this.kind = kind
        this.rot = rot
        this.th = th
    }

    /**
     * rot starts at -1 so it cannot match any key built in get for a non-negative index, and the
     * first lookup always computes.
     */
    constructor(kind: TextLayout) {
        this.kind = kind
        rot = -1
    }

    override fun  createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        var rot = this.rot
        // Width and height swap when the shape is turned by 90 or 270 degrees.
        var w: Float = if (rot% 180 == 0) size.width else size.height
         var h: Float = if (rot% 180 == 0) size.height else size.width
        // The arm thickness is a fraction of the shorter side: a 100 by 40 size with th 0.25 gives
        // t = 10.
        val t = minOf(w, h) * th
        // This only works on shapes built with the String constructor; any other kind fails this
        // cast.
        val shape = kind as String

        val path =
            when (shape) {
                "L" ->
                    listOf(
                        0f to 0f, t to 0f, t to h - t, w to h - t, w to h, 0f to h
                    )

                "U" ->
                    listOf(
                        0f to 0f, t to 0f, t to h - t, w - t to h - t,
                        w - t to 0f, w to 0f, w to h, 0f to h
                    )

                "DIAMOND" ->
                    listOf(w / 2 to 0f, w to h / 2, w / 2 to h, 0f to h / 2)

                else ->
                    listOf(
                        0f to 0f, w to 0f, w to h, 0f to h
                    )
            }
                .foldIndexed(Path()) { i, p, (x, y) ->
                    val (rx, ry) = turn(x, y, w, h, rot)
                    // The first point starts the contour, and close() joins the last point back to
                    // it.
                    if (i == 0) p.moveTo(rx, ry) else p.lineTo(rx, ry)
                    p
                }
                    .apply { close() }

        return Outline.Generic(path)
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
