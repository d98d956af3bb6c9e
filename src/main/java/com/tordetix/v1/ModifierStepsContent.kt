/*
 * Renders a vertically scrolling panel of modifier choices for one order line. Each entry in steps
 * pairs a group assignment with its options and becomes a titled section of equal-width buttons.
 * Before composing, invoke picks a column count and a button height from the panel's maximum
 * height. The highlighted button in each group comes from line.mods. Every click goes to
 * modifierOptionClick with the constructor values and the step index. The class only holds
 * constructor values, and invoke needs a BoxWithConstraintsScope to read the height limit.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── single panel: step-by-step modifiers, COMPACT + BIG BUTTONS ───────
// every group is a titled section; every modifier is a button.
// columns start at 2 (compact) or 4 and widen, up to 7, until buttons are at least 64dp tall;
// the panel scrolls vertically if it still does not fit.
class ModifierStepsContent(
    val steps: ArrayList<Pair<TordetixDb.ItemGroupAssignment, List<TordetixDb.ModifierOptionRow>>>,
    val compact: Boolean,
    val line: Line,
    val green: Color,
    val mealPrice: Double,
    val db: TordetixDb,
    val holes: Map<String, TordetixDb.Hole>,
    val mealGroups: List<TordetixDb.ItemGroupAssignment>,
    val showMealDialogDelegate: MutableState<Boolean>,
) {
    /**
     * Called as an operator from inside a BoxWithConstraints block, so sizing follows that box's
     * maxHeight on every recomposition.
     */
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // panel height
        val H = boxWithConstraintsScope.maxHeight
        
        // This height is reserved for each group title in the layout maths, so it must match the
        // Text height used for the header below.
        val sectionHeader = 40.dp
        // This must equal the Row bottom padding of 8dp, or the computed button height will not
        // match the space the rows actually take.
        val gap = 8.dp
        // The starting width is 2 columns in compact mode and 4 otherwise; the loop below may
        // raise it to 7.
        var k = if (compact) 2 else 4
        // Counts grid rows as a ceiling division per group, and an empty group counts as one row.
        // For example, with H = 600dp and two groups of 6 options at k = 4, that gives 2 + 2 = 4
        // rows. The button height is then (600 - 80 - 32) / 4 = 122dp, which is at least 64dp, so
        // k stays 4. A very short panel can leave the numerator negative; k then reaches 7 and
        // btnH is clamped up to 56dp, with scrolling covering the overflow.
        fun rowsAt(k: Int) = steps.sumOf { ((it.second.size.coerceAtLeast(1) + k - 1) / k) }
        // widen the grid while the buttons would be shorter than 64dp
        while (k < 7 && (H - sectionHeader * steps.size - gap * rowsAt(k)) / rowsAt(k) < 64.dp) k++
        val btnH = ((H - sectionHeader * steps.size - gap * rowsAt(k)) / rowsAt(k)).coerceIn(56.dp, 260.dp)

        // Scales the label with the button, so the 122dp button above gets 18.3sp, clamped to the
        // 15–32sp range.
        val labelSize = (btnH.value * 0.15f).coerceIn(15f, 32f).sp
        // Remembered so the scroll position survives recomposition when a selection changes.
        val scrollState = androidx.compose.foundation.rememberScrollState()
        // Wrap everything in a vertical scroll container so nothing gets clipped
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            // The step index si is passed on each click alongside the group.
            steps.forEachIndexed { si, (ig, opts) ->
            val gi = ig.group; val gid = gi.id
            // Only the first modifier in the line for this group counts as selected, so at most
            // one button per group is highlighted.
            val selectedOptionId = line.mods.firstOrNull { it.groupId == gid }?.optionId
            // Strips a leading "MEAL " from the upper-cased name, so "Meal Drink" shows as
            // "DRINK". If nothing is left, the full upper-cased name is used.
            val groupLabel = gi.name.uppercase().removePrefix("MEAL ").trim().ifBlank { gi.name.uppercase() }
            Text(groupLabel,
                Modifier.height(sectionHeader).padding(top = 6.dp),
                color = Color.White, fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleLarge)
            // chunk this group's modifiers into rows of k; each row fills exactly k columns
            opts.chunked(k).forEach { rowOpts ->
                Row(
                    Modifier.fillMaxWidth().padding(bottom = 8.dp), // Add bottom padding
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button carries weight 1f, so buttons in a row split its width evenly.
                    rowOpts.forEach { o ->
                        val selected = selectedOptionId == o.id
                        Button(
                            onClick = { modifierOptionClick(line, gid, si, mealPrice, o, gi, mealGroups, db, holes, showMealDialogDelegate) },
                            modifier = Modifier.weight(1f).height(btnH),
                            shape = RoundedCornerShape(8.dp),
                            // symmetric padding
                            contentPadding = PaddingValues(4.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = if (selected) green else Color(0xFF344B63)),
                            border = BorderStroke(if (selected) 3.dp else 1.dp, if (selected) Color.White else Color(0xFF6985A2)),
                        ) {
                            // ensure button label has a white font
                            androidx.compose.runtime.CompositionLocalProvider(
                                androidx.compose.material3.LocalContentColor provides Color.White
                            ) {
                                androidx.compose.foundation.layout.Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.Center,
                                    modifier = Modifier.fillMaxSize()
                                ) {
                                    androidx.compose.material3.Text(
                                        text = o.name,
                                        color = Color.White,
                                        fontSize = labelSize,
                                        fontWeight = FontWeight.Black,
                                        maxLines = 1,
                                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
                                    )
                                    // The surcharge line appears only for a positive extra price,
                                    // formatted to two decimals, so 0.5 shows as "+$0.50".
                                    if (o.priceExtra > 0) {
                                        androidx.compose.material3.Text(
                                            text = "+$%.2f".format(o.priceExtra),
                                            color = Color.White.copy(alpha = 0.92f),
                                            modifier = Modifier.padding(top = 2.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // pad the final short row with stretch columns (so widths stay equal)
                    repeat(k - rowOpts.size) { androidx.compose.foundation.layout.Spacer(Modifier.weight(1f)) }
                }   // end Row
            }       // end chunked.forEach (modifier rows)
        }           // end steps.forEachIndexed
        }           // end vertical scroll Column
    }
}
