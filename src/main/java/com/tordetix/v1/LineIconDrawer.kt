/*
 * Draws one of a fixed set of named line icons into a DrawScope, so an instance can be passed
 * wherever a (DrawScope) -> Unit drawing function is accepted. Each call to invoke derives one
 * scale factor from the current canvas size and multiplies every coordinate, radius and stroke
 * width by it. The name then selects one branch, which builds Paths, arcs, circles and segments in
 * the given color. These are outlined with one shared rounded Stroke unless a circle is drawn
 * without a style. The STAR branch hands its outline to StarPathBuilder at the same scale.
 */
package com.tordetix.v1

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

// Icons are laid out on a 24x24 grid and scaled to the canvas.
class LineIconDrawer(
    private val strokeScale: Float,
    private val name: String,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Using the shorter side keeps the whole grid inside the canvas. A 48x36 canvas gives
        // scale 36 / 24 = 1.5, so grid point 12 lands at 18 px on both axes, and the extra 12 px
        // of width stay empty on the right because nothing centres the icon. A zero-size canvas
        // gives scale 0 and collapses every shape onto the origin.
        val scale = drawScope.size.minDimension / 24f
        // Stroke width scales with the icon too: strokeScale 2 at scale 1.5 gives a 3 px line.
        // Round caps and joins apply to every stroked path, arc and outlined circle below.
        val stroke = Stroke(width = strokeScale * scale, cap = StrokeCap.Round, join = StrokeJoin.Round)

        // There is no else branch, so a name not listed here, including one that differs only in
        // capitalisation, draws nothing and raises no error.
        when (name) {
            "FOR HERE" -> {
                // The handle and two tines are passed as grid coordinates together with scale; the
                // tines stop at y 7, where the arc below picks them up.
                drawScope.drawSegment(color, strokeScale, scale, 7f, 3f, 7f, 21f)
                drawScope.drawSegment(color, strokeScale, scale, 5f, 3f, 5f, 7f)
                drawScope.drawSegment(color, strokeScale, scale, 9f, 3f, 9f, 7f)
                // The bounding box 5..9 by 5..9 gives centre (7, 7) and radius 2. Starting at 0
                // degrees (the right edge) and sweeping 180 clockwise in screen coordinates traces
                // the lower half from (9, 7) to (5, 7), joining the tine tips.
                drawScope.drawArc(color = color, startAngle = 0f, sweepAngle = 180f, useCenter = false, topLeft = pointOf(scale, 5f, 5f), size = Size(4f * scale, 4f * scale), style = stroke)
                // This path stays open: a straight spine at x 17, a curve bulging left down to
                // (14.5, 11), then a line back to the spine.
                val cup = Path()
                cup.moveTo(17f * scale, 21f * scale)
                cup.lineTo(17f * scale, 3f * scale)
                cup.cubicTo(15f * scale, 5f * scale, 14.5f * scale, 8f * scale, 14.5f * scale, 11f * scale)
                cup.lineTo(17f * scale, 11f * scale)
                drawScope.drawPath(cup, color, style = stroke)
            }

            "TO GO" -> {
                // A closed trapezoid that is 14 units wide at y 8 and narrows to 11 units at y 20.
                val cup = Path()
                cup.moveTo(5f * scale, 8f * scale)
                cup.lineTo(19f * scale, 8f * scale)
                cup.lineTo(17.5f * scale, 20f * scale)
                cup.lineTo(6.5f * scale, 20f * scale)
                cup.close()
                drawScope.drawPath(cup, color, style = stroke)
                drawScope.drawSegment(color, strokeScale, scale, 9f, 8f, 9f, 6f)
                drawScope.drawSegment(color, strokeScale, scale, 15f, 8f, 15f, 6f)
                // The box 9..15 by 3..9 gives centre (12, 6) and radius 3. Starting at 180 degrees
                // sweeps over the top from (9, 6) to (15, 6), meeting the tops of the two short
                // segments.
                drawScope.drawArc(color = color, startAngle = 180f, sweepAngle = 180f, useCenter = false, topLeft = pointOf(scale, 9f, 3f), size = Size(6f * scale, 6f * scale), style = stroke)
            }

            "DELIVERY" -> {
                val box = Path()
                box.moveTo(2f * scale, 6f * scale)
                box.lineTo(13f * scale, 6f * scale)
                box.lineTo(13f * scale, 16f * scale)
                box.lineTo(2f * scale, 16f * scale)
                box.close()
                drawScope.drawPath(box, color, style = stroke)
                // This path is left open; it starts and ends on the box's right edge at x 13,
                // which supplies the missing side.
                val truck = Path()
                truck.moveTo(13f * scale, 10f * scale)
                truck.lineTo(17f * scale, 10f * scale)
                truck.lineTo(20f * scale, 13f * scale)
                truck.lineTo(20f * scale, 16f * scale)
                truck.lineTo(13f * scale, 16f * scale)
                drawScope.drawPath(truck, color, style = stroke)
                // Wheels of radius 1.8 centred at y 18 reach up to y 16.2, just clear of the body
                // bottoms at y 16.
                drawScope.drawCircle(color, radius = 1.8f * scale, center = pointOf(scale, 6f, 18f), style = stroke)
                drawScope.drawCircle(color, radius = 1.8f * scale, center = pointOf(scale, 17f, 18f), style = stroke)
            }

            "DRIVE THRU" -> {
                val car = Path()
                car.moveTo(3f * scale, 15f * scale)
                car.lineTo(5f * scale, 9f * scale)
                car.lineTo(19f * scale, 9f * scale)
                car.lineTo(21f * scale, 15f * scale)
                car.lineTo(21f * scale, 18f * scale)
                car.lineTo(3f * scale, 18f * scale)
                car.close()
                drawScope.drawPath(car, color, style = stroke)
                drawScope.drawSegment(color, strokeScale, scale, 7f, 18f, 7f, 20f)
                drawScope.drawSegment(color, strokeScale, scale, 17f, 18f, 17f, 20f)
                // With no style argument these circles are filled rather than outlined, unlike the
                // stroked shapes around them.
                drawScope.drawCircle(color, radius = 1.1f * scale, center = pointOf(scale, 7f, 14.5f))
                drawScope.drawCircle(color, radius = 1.1f * scale, center = pointOf(scale, 17f, 14.5f))
            }

            "RECEIPT" -> {
                // After the right edge reaches (18, 21), the path zigzags between y 21 and y 19
                // every 3 units back to x 6, and close adds the left edge up to (6, 3).
                val path = Path()
                path.moveTo(6f * scale, 3f * scale)
                path.lineTo(18f * scale, 3f * scale)
                path.lineTo(18f * scale, 21f * scale)
                path.lineTo(15f * scale, 19f * scale)
                path.lineTo(12f * scale, 21f * scale)
                path.lineTo(9f * scale, 19f * scale)
                path.lineTo(6f * scale, 21f * scale)
                path.close()
                drawScope.drawPath(path, color, style = stroke)
                drawScope.drawSegment(color, strokeScale, scale, 9f, 8f, 15f, 8f)
                drawScope.drawSegment(color, strokeScale, scale, 9f, 12f, 15f, 12f)
            }

            "CANCEL" -> {
                // These are the two diagonals of the square 6..18, crossing at the grid centre
                // (12, 12).
                drawScope.drawSegment(color, strokeScale, scale, 6f, 6f, 18f, 18f)
                drawScope.drawSegment(color, strokeScale, scale, 18f, 6f, 6f, 18f)
            }

            "CARD" -> {
                val card = Path()
                card.moveTo(2f * scale, 5f * scale)
                card.lineTo(22f * scale, 5f * scale)
                card.lineTo(22f * scale, 19f * scale)
                card.lineTo(2f * scale, 19f * scale)
                card.close()
                drawScope.drawPath(card, color, style = stroke)
                // The stripe spans the card's full width, x 2 to 22, so its ends sit on the side
                // edges.
                drawScope.drawSegment(color, strokeScale, scale, 2f, 10f, 22f, 10f)
            }

            "CASH" -> {
                val bill = Path()
                bill.moveTo(2f * scale, 6f * scale)
                bill.lineTo(22f * scale, 6f * scale)
                bill.lineTo(22f * scale, 18f * scale)
                bill.lineTo(2f * scale, 18f * scale)
                bill.close()
                drawScope.drawPath(bill, color, style = stroke)
                // The circle is centred on the bill's midpoint: (2 + 22) / 2 = 12 and (6 + 18) / 2
                // = 12.
                drawScope.drawCircle(color, radius = 2.6f * scale, center = pointOf(scale, 12f, 12f), style = stroke)
            }

            "CREDIT" -> {
                val path = Path()
                path.moveTo(3f * scale, 7f * scale)
                path.lineTo(21f * scale, 7f * scale)
                path.lineTo(21f * scale, 17f * scale)
                path.lineTo(3f * scale, 17f * scale)
                path.close()
                drawScope.drawPath(path, color, style = stroke)
                // The divider runs the full height of the rectangle, 7 to 17, and the short line
                // at y 12 sits at its vertical middle.
                drawScope.drawSegment(color, strokeScale, scale, 9f, 7f, 9f, 17f)
                drawScope.drawSegment(color, strokeScale, scale, 12f, 12f, 17f, 12f)
            }

            "SPLIT" -> {
                // Two filled dots sit above and below a horizontal bar, each 6 units from the bar.
                drawScope.drawCircle(color, radius = 1.6f * scale, center = pointOf(scale, 12f, 6f))
                drawScope.drawSegment(color, strokeScale, scale, 5f, 12f, 19f, 12f)
                drawScope.drawCircle(color, radius = 1.6f * scale, center = pointOf(scale, 12f, 18f))
            }

            "GIFT" -> {
                val box = Path()
                box.moveTo(3f * scale, 8f * scale)
                box.lineTo(21f * scale, 8f * scale)
                box.lineTo(21f * scale, 12f * scale)
                box.lineTo(3f * scale, 12f * scale)
                box.close()
                drawScope.drawPath(box, color, style = stroke)
                // The body is open at the top because the lid's lower edge at y 12 already closes
                // it.
                val body = Path()
                body.moveTo(5f * scale, 12f * scale)
                body.lineTo(5f * scale, 20f * scale)
                body.lineTo(19f * scale, 20f * scale)
                body.lineTo(19f * scale, 12f * scale)
                drawScope.drawPath(body, color, style = stroke)
                // The ribbon runs from the top of the lid to the bottom of the body, crossing both
                // shapes.
                drawScope.drawSegment(color, strokeScale, scale, 12f, 8f, 12f, 20f)
                val left = Path()
                left.moveTo(12f * scale, 8f * scale)
                // Each bow loop curves out from the knot at (12, 8), and a straight line returns
                // to it. The right loop mirrors this one about x 12 (10.5 and 13.5, 6 and 18, 7
                // and 17).
                left.cubicTo(10.5f * scale, 4.5f * scale, 6f * scale, 4.5f * scale, 7f * scale, 7f * scale)
                left.lineTo(12f * scale, 8f * scale)
                drawScope.drawPath(left, color, style = stroke)
                val right = Path()
                right.moveTo(12f * scale, 8f * scale)
                right.cubicTo(13.5f * scale, 4.5f * scale, 18f * scale, 4.5f * scale, 17f * scale, 7f * scale)
                right.lineTo(12f * scale, 8f * scale)
                drawScope.drawPath(right, color, style = stroke)
            }

            "LIST" -> {
                drawScope.drawSegment(color, strokeScale, scale, 4f, 6f, 20f, 6f)
                drawScope.drawSegment(color, strokeScale, scale, 4f, 12f, 20f, 12f)
                // The last line is shorter, ending at x 14 instead of 20.
                drawScope.drawSegment(color, strokeScale, scale, 4f, 18f, 14f, 18f)
            }

            "HOUSE" -> {
                // An open roof polyline with its apex at (12, 4).
                val roof = Path()
                roof.moveTo(3f * scale, 11f * scale)
                roof.lineTo(12f * scale, 4f * scale)
                roof.lineTo(21f * scale, 11f * scale)
                drawScope.drawPath(roof, color, style = stroke)
                val base = Path()
                // The walls start at y 10, just under the roof line, which at x 5 sits at 11 - 7 *
                // 2 / 9 ≈ 9.4; the base has no top edge of its own.
                base.moveTo(5f * scale, 10f * scale)
                base.lineTo(5f * scale, 20f * scale)
                base.lineTo(19f * scale, 20f * scale)
                base.lineTo(19f * scale, 10f * scale)
                drawScope.drawPath(base, color, style = stroke)
            }

            "STAR" -> {
                // StarPathBuilder gets the same scale so the star lands on the same grid. It
                // writes its outline into the new Path, which is then stroked like the other
                // shapes.
                val buildStar = StarPathBuilder(scale)
                val star = Path()
                buildStar(star)
                drawScope.drawPath(star, color, style = stroke)
            }

            "PICKUP" -> {
                // Radius 8 around the centre spans 4 to 20 on both axes.
                drawScope.drawCircle(color, radius = 8f * scale, center = pointOf(scale, 12f, 12f), style = stroke)
                // One polyline draws both hands: from (12, 8) down to the centre, then on to (15,
                // 14), so the centre is a corner with a round join.
                val ticks = Path()
                ticks.moveTo(12f * scale, 8f * scale)
                ticks.lineTo(12f * scale, 12f * scale)
                ticks.lineTo(15f * scale, 14f * scale)
                drawScope.drawPath(ticks, color, style = stroke)
            }

            "PLUS" -> {
                // Both bars are 14 units long and cross at (12, 12).
                drawScope.drawSegment(color, strokeScale, scale, 12f, 5f, 12f, 19f)
                drawScope.drawSegment(color, strokeScale, scale, 5f, 12f, 19f, 12f)
            }
        }
    }
}
