/*
 * MenuWorkspaceSlot is a composable invoked with a layout scope whose body, chosen by kind,
 * reinterprets list, db and onItem as different types. Kind 0 fits menu categories into a
 * height-sized grid of rows in a LazyColumn. Kind 1 draws a split-item button for a Line. Kind 2
 * shows printer-role buttons plus a hint for the chosen role. Kind 3 shows toggleable word chips
 * read from a JSON array. Any other kind prints a name label with optional "(me)" and table/guest
 * counts. Callers must pass arguments matching kind, or the unchecked casts throw
 * ClassCastException during composition.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONArray
import org.json.JSONObject

// Composable slot bodies for several screens; [kind] selects which one runs.
internal class MenuWorkspaceSlot(
        private val list: Any?,
        private val db: Any?,
        private val onItem: Any?,
        private val kind: Int
    ) {

    @Composable
    operator fun invoke(scope: Any?) {
        // Every branch casts scope to the receiver type its caller provides, so a kind used with
        // the wrong scope fails at the first cast.
        when (kind) {
            0 -> {
                val `$this$BoxWithConstraints` = scope as BoxWithConstraintsScope
                val maxH = `$this$BoxWithConstraints`.maxHeight
                val menuCats = list as List<com.tordetix.v1.MenuCategory>
                // Treating an empty list as one item keeps rows at least 1, so the height division
                // below never divides by zero.
                val n = menuCats.size.coerceAtLeast(1)
                // Widen the grid from 5 up to 7 columns until each cell is at least 64dp tall
                var cols = 5
                // The loop stops at 7 without testing 7 columns, so 7 is used even if cells stay
                // short. For n=40 at 300dp: 5 columns gives 8 rows of 32.25dp, 6 gives 7 rows of
                // about 37.7dp, and then 7 is taken.
                while (cols < 7) {
                    // Ceiling division: 20 items in 6 columns gives 4 rows.
                    val rows = (n + cols - 1) / cols
                    // The 6f matches the 6.dp row spacing of the LazyColumn, subtracted once per
                    // gap between rows.
                    val cellH = (maxH.value - (rows - 1) * 6f) / rows
                    if (cellH >= 64f) break
                    cols++
                }
                // Recomputed here because the loop values are local to it, and when the loop runs
                // out at 7 they were never computed for 7 columns.
                val rows = (n + cols - 1) / cols
                // The fitted height is shrunk to 75% and clamped to 60..115. For 20 items at
                // 400dp, 5 columns fit at (400-18)/4 = 95.5, giving about 71.6.
                val cellH = ((maxH.value - (rows - 1) * 6f) / rows * 0.75f).coerceIn(60f, 115f)
                // Category text is 17% of the cell height clamped to 13..19sp, so a 71.6 cell
                // gives 12.2, raised to 13sp.
                val catSz = (cellH * 0.17f).coerceIn(13f, 19f).sp
                // The last chunk may hold fewer than cols categories, which is why cols is passed
                // with every row.
                val grid = menuCats.chunked(cols)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    items(grid) { row ->
                        MenuWorkspaceRow(
                            row,
                            cols,
                            cellH,
                            catSz,
                            db as com.tordetix.v1.TordetixDb,
                            onItem as (com.tordetix.v1.MenuCategory) -> Unit
                        )
                    }
                }
            }
            1 -> {
                val `$this$Side` = scope as ColumnScope
                // Reading the state's value here ties this button to recomposition when the JSON
                // object changes.
                SplitItemButton(
                    (db as MutableState<org.json.JSONObject?>).value,
                    list as com.tordetix.v1.Line,
                    remember {
                        // With no keys, remember keeps the first lambda for this slot, so a
                        // different onItem state passed later is not picked up.
                        PosScreenLambda(onItem as MutableState<Boolean>, 13)
                    }
                )
            }
            2 -> {
                val `$this$item` = scope as LazyItemScope
                Text(
                    "STEP 1  •  WHAT KIND OF PRINTER?",
                    fontWeight = FontWeight.ExtraBold,
                    color = Color(0xFF183653)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // role is the value compared with and stored into the db state; label is only
                    // the button text.
                    for ((role, label) in listOf(
                        "Kitchen" to "KITCHEN", "Bar" to "BAR",
                        "Receipt" to "RECEIPT / CHECK", "Report" to "REPORT (OFFICE)"
                    )) {
                        Button(
                            onClick = remember(role) {
                                // Keyed on role so each button keeps its own handler, built from
                                // the role, both string states and the code 4.
                                EasyEditLambda(
                                    role,
                                    db as MutableState<kotlin.String>,
                                    onItem as MutableState<kotlin.String>,
                                    4
                                )
                            },
                            modifier = Modifier.weight(1f).height(64.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if ((db as MutableState<kotlin.String>).value == role) Color(0xFF205CA2) else Color(0xFF6D7783)
                            )
                        ) { Text(label) }
                    }
                }
                // Any role other than Kitchen, Bar or Report, including an unset one, shows the
                // receipt hint. For Kitchen, two configured printers with role "Kitchen" reads "2
                // of 5 added". The 5 appears only in this text and is not enforced here.
                Text(
                    when ((db as MutableState<kotlin.String>).value) {
                        "Kitchen" -> "Kitchen printers: ${(list as SnapshotStateList<com.tordetix.v1.PrinterConfig>).count {
                            it.role == "Kitchen"
                        }} of 5 added"
                        "Bar" -> "Add as many bar printers as needed"
                        "Report" -> "For X / Z / shift reports on regular paper (80 columns, office printer that accepts plain text on port 9100). Never gets tickets or receipts."
                        else -> "One receipt/check printer per station"
                    }, color = Color.DarkGray
                )
            }
            3 -> {
                val `$this$FlowRow` = scope as FlowRowScope
                val state = list as MutableIntState
                // A rating of 3 or less lists "bad_words" and anything higher lists "good_words",
                // so 3 picks bad and 4 picks good.
                val key = if (state.intValue <= 3) "bad_words" else "good_words"
                // A missing or non-array key falls back to an empty array, so no chips are drawn.
                val arr = (db as org.json.JSONObject).optJSONArray(key) ?: JSONArray()
                val options: List<String> =
                    (0 until arr.length()).map { i ->
                        arr.optString(
                            i
                        )
                    }
                // Highlighting is by membership in this list, so equal labels in the array share
                // one selected state.
                val selected = onItem as SnapshotStateList<String>
                for (label in options) {
                    val picked = selected.contains(label)
                    Box(
                        modifier = Modifier
                            .height(48.dp)
                            .background(
                                if (picked) RtOrange else Color.White,
                                RoundedCornerShape(24.dp)
                            )
                            .border(
                                1.dp,
                                if (picked) RtOrange else Color(0xFFE2D6C8),
                                RoundedCornerShape(24.dp)
                            )
                            .clickable(onClick = remember(picked, label) {
                                // Keyed on picked and label so the handler is rebuilt after each
                                // toggle and sees the current selection.
                                TablesSplitLambda(
                                    picked,
                                    selected,
                                    label,
                                    1
                                )
                            })
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.Center
                    ) { Text(label, color = if (picked) Color.White else RtInk, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
                }
            }
            else -> {
                // list is a pair of id and display name; db is the id to mark as the current user
                // and may be null.
                val (key, disp) = list as Pair<Long, String>
                // A null db never matches any id, and a null onItem drops the stats. Missing
                // "tables" or "guests" show 0, as in "Name (me) • 0 tables, 4 guests".
                Text(
                    "$disp${if (key == db as Long?) " (me)" else ""}${if (onItem != null) "  •  ${(onItem as org.json.JSONObject).optInt("tables")} tables, ${onItem.optInt("guests")} guests" else ""}",
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
