package com.tordetix.v1

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A table or decor outline on the floor map: [kind] "L", "U", "DIAMOND" or a plain rectangle,
 * turned by [rot] degrees, its arms [th] of the shorter side. (Its other roles, R8-merged library
 * code, wait in PlanShapeMerged.kt.)
 */
class PlanShape : Shape {

    val kind: Any
    var th = 0f

    var rot: Int
    constructor(kind: String, rot: Int, th: Float) {
        this.kind = kind
        this.rot = rot
        this.th = th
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

}
