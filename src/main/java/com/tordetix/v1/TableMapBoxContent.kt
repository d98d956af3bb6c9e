/*
 * Lays out a floor plan inside a constrained box: decor items and table tiles are placed by their
 * JSON x, y, w and h, scaled and centred to fit. All items share one coordinate frame, with sizes
 * scaled uniformly and positions allowed to stretch further along an axis that has spare room.
 * Each table's colour, border, text and badge come from its state, the map mode, the current user
 * and flash tracking, and its taps and long presses go to onTableOpen and onTableLongPress.
 */
package com.tordetix.v1

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Map content: the decor drawings plus one tile per table (colour, label, state line, open-check badge),
 *  scaled to fit the available box. */
class TableMapBoxContent(
    private val list: java.util.ArrayList<org.json.JSONObject>,
    private val decor: java.util.ArrayList<org.json.JSONObject>,
    private val st: com.tordetix.v1.MapState,
    private val me: String,
    private val servers: Boolean,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val db: com.tordetix.v1.TordetixDb,
    private val onOpen: (org.json.JSONObject) -> Unit,
    private val blink: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
    private val now: androidx.compose.runtime.MutableLongState,
    private val hostAt: androidx.compose.runtime.MutableLongState,
) {
    /**
     * Declared on BoxWithConstraintsScope so that maxWidth and maxHeight give the room available
     * for the whole map.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Bounds are taken over tables and decor together so both line up. With nothing to draw,
        // minusX is -5 and spanX is 100 + 5 + 5 = 110.
        val all = list + decor
        // minusX/minusY widen each axis by 5 on opposite sides (left/top: -5, right/bottom: +5).
        val minusX = (all.minOfOrNull { it.optInt("x") } ?: 0) - 5
        // Uses the same 5-unit margin as the x axis, so spanY includes padding on both sides.
        val minusY = (all.minOfOrNull { it.optInt("y") } ?: 0) - 5
        val spanX = (all.maxOfOrNull { it.optInt("x") + it.optInt("w") } ?: 100) + 5 - minusX
        val spanY = (all.maxOfOrNull { it.optInt("y") + it.optInt("h") } ?: 100) + 5 - minusY
        // One uniform factor fits the padded span on both axes and is capped at 2.2. For example,
        // a span of 100 in a 600 by 100 box gives min(6, 1, 2.2) = 1.
        val scale = minOf(maxWidth.value / spanX, maxHeight.value / spanY, 2.2f)
        // Positions may spread beyond the size factor up to 1.6 times it on an axis with spare
        // room, and never below it. With the numbers above, stretchX is min(6, 1.6) = 1.6 while
        // stretchY stays at 1.
        val stretchX = minOf(maxWidth.value / spanX, scale * 1.6f).let { if (it < scale) scale else it }
        val stretchY = minOf(maxHeight.value / spanY, scale * 1.6f).let { if (it < scale) scale else it }
        // Size edges use scale and positions use stretchX, matching how each tile is offset and
        // sized below.
        val usedW = all.span("x", "w", scale, stretchX)
        val usedH = all.span("y", "h", scale, stretchY)
        // Centres the used extent, then subtracts the smallest stretched x so the leftmost item
        // starts exactly at that centred edge.
        val originX = (maxWidth.value - usedW) / 2f - (all.minOfOrNull { it.optInt("x") } ?: 0) * stretchX
        val originY = (maxHeight.value - usedH) / 2f - (all.minOfOrNull { it.optInt("y") } ?: 0) * stretchY
        // Decor is emitted before the tables, so the tiles are drawn over it.
        decor.forEach { d -> TablesLambda86(d, scale, originX, originY, stretchX, stretchY)() }
        list.forEach { t ->
            val state = t.optString("state", "FREE")
            // Dimming applies only in the mine view to occupied tables served by someone else, and
            // only in the final colour branch.
            val defocused = st.mine && state != "FREE" && t.optString("server") != me
            // A table flashes while it is seated, belongs to the current non-blank user and its
            // key is not yet in the seen set.
            val unreadMine = state == "SEATED" && FullService.who().first.isNotBlank()
                    && FullService.isMine(t) && TableFlash.key(t) !in TableFlash.seen
            // The flash overrides everything else, blending red to amber by the blink value. In
            // servers mode the only other colours are red for the user's occupied tables and green
            // for the rest.
            val color = when {
                unreadMine -> lerp(MINE_RED, FLASH_AMBER, blink.value)
                servers -> when {
                    state == "FREE" -> OTHERS_GREEN
                    FullService.isMine(t) -> MINE_RED
                    else -> OTHERS_GREEN
                }
                else -> stateColor(state).copy(alpha = if (defocused) 0.35f else 1f)
            }
            val rot = t.optInt("rot")
            val shape = when (t.optString("shape")) {
                "ROUND", "BAR" -> CircleShape
                "BOOTH" -> RoundedCornerShape(16.dp, 16.dp, 4.dp, 4.dp)
                "DIAMOND" -> PlanShape("DIAMOND", 0, 0f)
                "LSHAPE" -> PlanShape("L", rot, 0.5f)
                else -> RoundedCornerShape(8.dp)
            }
            // L-shape tiles take their label alignment from planLabel; all others centre it.
            val labelAlign = if (t.optString("shape") == "LSHAPE")
                planLabel("L", t.optInt("w"), t.optInt("h"), rot, 0.5f) else Alignment.Center
            // A missing or zero seated_at yields null, so no minutes are shown. Otherwise the
            // difference divided by 60 is clamped at 0 and shown with an "m" suffix.
            val seatedAt = t.optLong("seated_at")
            val pick = st.pick
            val assign = st.assign
            val mins = if (seatedAt > 0L) ((now.longValue - seatedAt) / 60).coerceAtLeast(0) else null
            Box(
                Modifier.offset((t.optInt("x") * stretchX + originX).dp, (t.optInt("y") * stretchY + originY).dp)
                    .size((t.optInt("w") * scale).dp, (t.optInt("h") * scale).dp)
                    .background(color, shape)
                    // Border: white while flashing, highlight while picking or assigning, else the section colour.
                    .border(
                        width = if (unreadMine) 4.dp else if (secColor(t) == null || pick.isNotBlank()) 2.dp else 4.dp,
                        color = if (unreadMine) Color.White else if (pick.isNotBlank() || assign) Color(0xFFFFD27F) else (secColor(t) ?: Color(0xFF5B6772)),
                        shape = shape
                    )
                    .combinedClickable(
                        onLongClick = remember(state, st, t) {{ onTableLongPress(t, state, st) }},
                        onClick = remember(t, unreadMine, st, state, scope, db, onOpen) {{ onTableOpen(t, unreadMine, st, state, scope, db, now, hostAt, onOpen) }}
                    ),
                contentAlignment = labelAlign
            ) {
                // Label, state line and server/guests (or seat count) stacked in the tile.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Appends a name for each entry of with_tables. The font grows with scale but
                    // stays between 14 and 30: a scale of 2 gives 26sp and a scale of 0.8 gives
                    // 14sp.
                    Text(
                        t.optString("label") +
                                (t.optJSONArray("with_tables")?.let { m -> (0 until m.length()).joinToString("") { i -> withTableName(m, i) } } ?: ""),
                        color = Color.White, fontSize = (13 * scale).coerceIn(14f, 30f).sp, fontWeight = FontWeight.ExtraBold,
                        maxLines = 1
                    )
                    // Occupied tables show a state line and a server line. Free tables show their
                    // seat count unless they are bars, which show only the label.
                    if (state != "FREE") {
                        Text(
                            if (unreadMine) "NEW • TAP ME" else listOfNotNull(stateLabel(state), mins?.let { "${it}m" }).joinToString(" • "),
                            color = Color.White, fontSize = 11.sp, fontWeight = if (unreadMine) FontWeight.ExtraBold else null,
                            maxLines = 1
                        )
                        // The guest count is added only when it is greater than zero.
                        Text(
                            t.optString("server") + t.optInt("guests").takeIf { it > 0 }?.let { " • $it" }.orEmpty(),
                            color = Color.White, fontSize = 11.sp, maxLines = 1
                        )
                    } else if (t.optString("shape") != "BAR") {
                        Text("${t.optInt("seats")} seats", color = Color(0xFFB8C2CC), fontSize = 11.sp)
                    }
                }
                // The white corner badge appears only when the table has more than one check, and
                // it shows how many there are.
                t.optJSONArray("checks")?.length()?.takeIf { it > 1 }?.let {
                    Box(
                        Modifier.align(Alignment.BottomEnd).padding(3.dp).size(22.dp)
                            .background(Color.White, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("$it", color = Color(0xFF274A70), fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
                    }
                }
            }
        }
    }

    /**
     * For example, items with x 10, w 20 and x 50, w 40, a sizeScale of 2 and a posScale of 3 give
     * a far edge of max(30 + 40, 150 + 80) = 230. Subtracting the near edge of 30 gives 200.
     */
    private companion object {
        /** Extent along one axis: the furthest far edge minus the nearest near edge, with positions
         *  scaled by [posScale] and sizes by [sizeScale]. */
        fun List<org.json.JSONObject>.span(pos: String, size: String, sizeScale: Float, posScale: Float): Float =
            (maxOfOrNull { it.optInt(pos) * posScale + it.optInt(size) * sizeScale } ?: 0f) -
                (minOfOrNull { it.optInt(pos) * posScale } ?: 0f)
    }
}
