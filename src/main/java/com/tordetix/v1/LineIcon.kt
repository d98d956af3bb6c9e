package com.tordetix.v1

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

/** A line icon (order types, tenders, marks) drawn by [LineIconDrawer] on a 24x24 grid, [size]
 *  square, its lines [strokeScale] grid units wide. */
@Composable
fun LineIcon(name: String, size: Dp, color: Color, strokeScale: Float = 2f) {
    val draw = remember(name, color, strokeScale) { LineIconDrawer(strokeScale, name, color) }
    Canvas(Modifier.size(size), onDraw = draw)
}

@Composable
fun Qr.LineIcon(name: String, size: Dp, color: Color, strokeScale: Float = 2f) =
    com.tordetix.v1.LineIcon(name, size, color, strokeScale)

/** The canvas point of grid point ([x], [y]) at [scale] pixels a grid unit. */
internal fun pointOf(scale: Float, x: Float, y: Float) = Offset(x * scale, y * scale)

/** A round-capped line from grid point (x1, y1) to (x2, y2), [strokeScale] grid units wide. */
internal fun DrawScope.drawSegment(color: Color, strokeScale: Float, scale: Float, x1: Float, y1: Float, x2: Float, y2: Float) =
    drawLine(color, pointOf(scale, x1, y1), pointOf(scale, x2, y2), strokeWidth = strokeScale * scale, cap = StrokeCap.Round)
