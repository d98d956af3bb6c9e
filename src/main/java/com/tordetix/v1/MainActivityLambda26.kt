/*
 * Draws the preset text for button-style labels from one class whose behaviour depends only on a
 * fixed integer id. The RowScope extension Content reads that id during composition and emits
 * exactly one Text or BiText with a hard-coded string and styling. The companion object builds one
 * shared instance for each id from 0 to 29, so callers choose a label by naming a constant rather
 * than passing a raw number. Nothing changes after construction, so every recomposition of an
 * instance draws the same label.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Button label content; classId selects which label is drawn.
class MainActivityLambda26(@JvmField val classId: Int) {
    /**
     * Because Content is an extension on RowScope, it can only be called where a RowScope receiver
     * is in scope, such as a Row's content lambda; the receiver is not otherwise used here.
     */
    @Composable
    fun RowScope.Content() {
        // Ids are matched exactly, and anything outside 0 to 28 falls through to the else branch,
        // so a negative or unknown id still draws a label instead of failing.
        when (classId) {
            // Id 0 belongs to the companion's INSTANCE constant and is the only label with a check
            // mark and an explicit 20 sp size.
            0 -> {
                Text(
                    text = "DONE ✓",
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 20.sp,
                )
            }

            // maxLines = 1 keeps REMOVE on a single line in a narrow row, which no other branch
            // requests.
            1 -> {
                Text(
                    text = "REMOVE",
                    maxLines = 1,
                )
            }

            2 -> {
                Text(
                    text = "ADD SELECTED CHOICES TO GROUP",
                )
            }

            3 -> {
                Text(
                    text = "▲ UP",
                )
            }

            4 -> {
                Text(
                    text = "▼ DOWN",
                )
            }

            5 -> {
                Text(
                    text = "CANCEL",
                )
            }

            // The explicit fontWeight is applied on top of titleMedium, so the theme supplies size
            // and other typography while the weight is forced to ExtraBold; case 7 styles its
            // label the same way.
            6 -> {
                Text(
                    text = "RECALL ORDERS",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }

            7 -> {
                Text(
                    text = "START ORDER",
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }

            8 -> {
                Text(
                    text = "DONE",
                )
            }

            // White is set directly, so this label ignores any theme or inherited content colour,
            // unlike every other branch.
            9 -> {
                Text(
                    text = "NO TABLE NUMBER",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                )
            }

            // At 19 sp this label is set one step smaller than the 20 sp used for id 0.
            10 -> {
                Text(
                    text = "SAVE & CONTINUE",
                    fontSize = 19.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            11 -> {
                Text(
                    text = "CLOSE",
                    fontWeight = FontWeight.Bold,
                )
            }

            12 -> {
                Text(
                    text = "PRINT TO RECEIPT PRINTER",
                    fontWeight = FontWeight.Bold,
                )
            }

            13 -> {
                Text(
                    text = "SKIP TIME",
                )
            }

            // Id 14 renders exactly like id 8: plain DONE with no extra styling.
            14 -> {
                Text(
                    text = "DONE",
                )
            }

            15 -> {
                Text(
                    text = "SPACE",
                    fontWeight = FontWeight.Bold,
                )
            }

            16 -> {
                Text(
                    text = "CLEAR",
                    fontWeight = FontWeight.Bold,
                )
            }

            17 -> {
                Text(
                    text = "SEARCH",
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            18 -> {
                Text(
                    text = ".com",
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            // BiText receives separate main and caption sizes here, 15 sp and 11 sp; id 27 passes
            // the same three style arguments.
            19 -> {
                BiText(
                    text = "CHECK OPTIONS",
                    mainWeight = FontWeight.Bold,
                    mainSize = 15.sp,
                    captionSize = 11.sp,
                )
            }

            20 -> {
                Text(
                    text = "SPACE",
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            // Only the main weight is passed, so every other BiText parameter keeps whatever
            // default BiText declares.
            21 -> {
                BiText(
                    text = "CLEAR",
                    mainWeight = FontWeight.ExtraBold,
                )
            }

            22 -> {
                Text(
                    text = "DONE",
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            23 -> {
                Text(
                    text = "YES, CLOSE",
                )
            }

            24 -> {
                Text(
                    text = "NO",
                )
            }

            // Ids 5, 25 and 28 all draw plain CANCEL with identical arguments, so the differences
            // in their constant names are not visible in this code.
            25 -> {
                Text(
                    text = "CANCEL",
                )
            }

            26 -> {
                Text(
                    text = "EXIT",
                )
            }

            27 -> {
                BiText(
                    text = "PRINT CHECK",
                    mainWeight = FontWeight.Bold,
                    mainSize = 15.sp,
                    captionSize = 11.sp,
                )
            }

            28 -> {
                Text(
                    text = "CANCEL",
                )
            }

            else -> {
                // Reached by id 29, the SAVE_ALL_SETTINGS constant, and by any other unmatched id.
                Text(
                    text = "SAVE ALL SETTINGS",
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }

    companion object {
        @JvmField val REMOVE = MainActivityLambda26(1)
        @JvmField val ADD_SELECTED_CHOICES = MainActivityLambda26(2)
        /**
         * INSTANCE maps to id 0, the DONE ✓ label, even though it is declared after ids 1 and 2.
         */
        @JvmField val INSTANCE = MainActivityLambda26(0)
        @JvmField val MOVE_UP = MainActivityLambda26(3)
        @JvmField val MOVE_DOWN = MainActivityLambda26(4)
        @JvmField val CANCEL = MainActivityLambda26(5)
        @JvmField val RECALL_ORDERS = MainActivityLambda26(6)
        @JvmField val START_ORDER = MainActivityLambda26(7)
        @JvmField val DONE = MainActivityLambda26(8)
        @JvmField val NO_TABLE_NUMBER = MainActivityLambda26(9)
        @JvmField val SAVE_AND_CONTINUE = MainActivityLambda26(10)
        @JvmField val CLOSE = MainActivityLambda26(11)
        @JvmField val PRINT_TO_RECEIPT_PRINTER = MainActivityLambda26(12)
        @JvmField val SKIP_TIME = MainActivityLambda26(13)
        @JvmField val DONE_ALTERNATE = MainActivityLambda26(14)
        @JvmField val SPACE = MainActivityLambda26(15)
        @JvmField val CLEAR = MainActivityLambda26(16)
        @JvmField val SEARCH = MainActivityLambda26(17)
        @JvmField val DOT_COM = MainActivityLambda26(18)
        @JvmField val CHECK_OPTIONS = MainActivityLambda26(19)
        @JvmField val SPACE_EXTRA_BOLD = MainActivityLambda26(20)
        @JvmField val CLEAR_OUTLINED = MainActivityLambda26(21)
        @JvmField val DONE_EXTRA_BOLD = MainActivityLambda26(22)
        @JvmField val YES_CLOSE = MainActivityLambda26(23)
        @JvmField val NO = MainActivityLambda26(24)
        @JvmField val CANCEL_OUTLINED = MainActivityLambda26(25)
        @JvmField val EXIT = MainActivityLambda26(26)
        @JvmField val PRINT_CHECK = MainActivityLambda26(27)
        @JvmField val CANCEL_OUTLINED_ALTERNATE = MainActivityLambda26(28)
        /**
         * Id 29 has no branch of its own and is drawn through the else case.
         */
        @JvmField val SAVE_ALL_SETTINGS = MainActivityLambda26(29)
    }
}
