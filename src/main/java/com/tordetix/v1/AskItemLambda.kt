/*
 * Draws one fixed button label, chosen by an integer id, as a styled Compose Text. The id is fixed
 * when an instance is built. The companion object holds one ready-made instance for each id from 0
 * to 29, so callers can pick a label by reference instead of building new objects. Every id from 0
 * to 28 has its own branch with its own text and style. Any other id falls through to the default
 * label.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Button labels used across the screens; [classId] picks which label is drawn. */
class AskItemLambda(private val classId: Int) {
    /**
     * Draws exactly one Text for this instance's classId each time it is composed. The label and
     * style come only from the constructor value and do not change between recompositions.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Branch order does not matter because each id matches exactly one case. Styles not named
        // in a branch keep the Text defaults from the surrounding theme.
        when (classId) {
            0 -> {
                Text("OK • ADD TO CHECK")
            }
            // Ids 21, 16 and 18 all draw the same plain "CANCEL" text, so changing one of them
            // does not change the others.
            21 -> {
                Text("CANCEL")
            }
            16 -> {
                Text("CANCEL")
            }
            20 -> {
                Text("REOPEN (MANAGER)", fontWeight = FontWeight.Bold)
            }
            19 -> {
                Text("MANAGER PIN — CLOCK OUT ANYWAY", fontWeight = FontWeight.Bold)
            }
            15 -> {
                Text("SAVE")
            }
            12 -> {
                // This label's color is set here, so it does not follow the surrounding content
                // color the way the unstyled labels do.
                Text("+ ADD CHOICES", color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.ExtraBold)
            }
            7 -> {
                Text("PAID", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            }
            8 -> {
                Text("NOT PAID", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            }
            3 -> {
                // The embedded newline always splits this label over two lines, whatever width it
                // is given.
                Text("MANAGER\nOVERRIDE", color = Color.Black, fontWeight = FontWeight.ExtraBold)
            }
            4 -> {
                Text("OK", color = Color(0xFF6D4C00), fontWeight = FontWeight.ExtraBold)
            }
            10 -> {
                Text("\u21c4 REPLACE", fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
            }
            11 -> {
                Text("\u2715 REMOVE", fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
            }
            9 -> {
                Text("\u2713 DONE", fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            }
            6 -> {
                Text("NEXT CUSTOMER", fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
            }
            1 -> {
                Text("CASH", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            }
            2 -> {
                Text("OTHER CARD", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            }
            14 -> {
                Text("+", fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
            }
            13 -> {
                Text("\u2212", fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
            }
            5 -> {
                Text("OK", color = Color(0xFFB3261E), fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            }
            27 -> {
                Text("APPLY CODE", fontWeight = FontWeight.ExtraBold)
            }
            25 -> {
                Text("CLOSE")
            }
            26 -> {
                Text("REMOVE")
            }
            24 -> {
                Text("MANAGER PIN", fontWeight = FontWeight.ExtraBold)
            }
            22 -> {
                // maxLines = 1 keeps the label on a single line, and with the default overflow any
                // text that doesn't fit is clipped. Id 23 uses the same setting.
                Text("VOID PAYMENT", fontWeight = FontWeight.Bold, maxLines = 1)
            }
            23 -> {
                Text("ADJUST TIP", fontWeight = FontWeight.Bold, maxLines = 1)
            }
            28 -> {
                // Unlike id 25, which shows the same word, this CLOSE sets white text and bold
                // weight.
                Text("CLOSE", color = Color.White, fontWeight = FontWeight.Bold)
            }
            17 -> {
                Text("ADD MY PHONE • GET TODAY'S POINTS", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
            }
            18 -> {
                Text("CANCEL")
            }
            else -> {
                // This branch catches id 29 and any id outside 0–28, including negative ones. For
                // example, AskItemLambda(42) draws "START CUSTOMER DISPLAY".
                Text("START CUSTOMER DISPLAY", fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
    }

    /**
     * These are shared instances, one per id from 0 to 29, listed in text order, so instance10
     * comes before instance2. Reusing them avoids creating a new object for each call site.
     */
    companion object {
        val instance0: AskItemLambda = AskItemLambda(classId = 0)
        val instance1: AskItemLambda = AskItemLambda(classId = 1)
        val instance10: AskItemLambda = AskItemLambda(classId = 10)
        val instance11: AskItemLambda = AskItemLambda(classId = 11)
        val instance12: AskItemLambda = AskItemLambda(classId = 12)
        val instance13: AskItemLambda = AskItemLambda(classId = 13)
        val instance14: AskItemLambda = AskItemLambda(classId = 14)
        val instance15: AskItemLambda = AskItemLambda(classId = 15)
        val instance16: AskItemLambda = AskItemLambda(classId = 16)
        val instance17: AskItemLambda = AskItemLambda(classId = 17)
        val instance18: AskItemLambda = AskItemLambda(classId = 18)
        val instance19: AskItemLambda = AskItemLambda(classId = 19)
        val instance2: AskItemLambda = AskItemLambda(classId = 2)
        val instance20: AskItemLambda = AskItemLambda(classId = 20)
        val instance21: AskItemLambda = AskItemLambda(classId = 21)
        val instance22: AskItemLambda = AskItemLambda(classId = 22)
        val instance23: AskItemLambda = AskItemLambda(classId = 23)
        val instance24: AskItemLambda = AskItemLambda(classId = 24)
        val instance25: AskItemLambda = AskItemLambda(classId = 25)
        val instance26: AskItemLambda = AskItemLambda(classId = 26)
        val instance27: AskItemLambda = AskItemLambda(classId = 27)
        val instance28: AskItemLambda = AskItemLambda(classId = 28)
        /**
         * Id 29 has no branch of its own, so this instance draws the default label.
         */
        val instance29: AskItemLambda = AskItemLambda(classId = 29)
        val instance3: AskItemLambda = AskItemLambda(classId = 3)
        val instance4: AskItemLambda = AskItemLambda(classId = 4)
        val instance5: AskItemLambda = AskItemLambda(classId = 5)
        val instance6: AskItemLambda = AskItemLambda(classId = 6)
        val instance7: AskItemLambda = AskItemLambda(classId = 7)
        val instance8: AskItemLambda = AskItemLambda(classId = 8)
        val instance9: AskItemLambda = AskItemLambda(classId = 9)
    }
}
