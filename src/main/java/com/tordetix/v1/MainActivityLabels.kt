/*
 * Maps an integer tag to one fixed Compose label for a slot that takes RowScope content. The tag
 * is set once in the constructor and read each time the content lambda runs. The when expression
 * picks a branch for tags 0 through 28, and every other value falls to the else branch. The
 * companion object builds one instance for each tag from 0 to 29, so callers can reuse those
 * objects instead of creating their own.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Shared button labels for MainActivity; the tag picks which label the
// content lambda draws.
internal class MainActivityLabels(private val tag: Int) {
    /**
     * content is a val, so each instance creates its lambda once and keeps the same reference
     * across recompositions. Two instances with different tags draw different text.
     */
    val content: @Composable RowScope.() -> Unit = {
        when (tag) {
            // Branches that pass only text keep Text's default colour and weight, which come from
            // the surrounding composition, such as the current content colour.
            0 -> {
        Text(
            text = "SIGN OUT",
        )
            }
            1 -> {
        Text(
            text = "VIEW REPORT  (then print / PDF)",
        )
            }
            2 -> {
        Text(
            text = "CLOSE \u2715",
        )
            }
            3 -> {
        Text(
            text = "USE SELECTED",
        )
            }
            4 -> {
        Text(
            text = "CANCEL",
        )
            }
            5 -> {
        Text(
            text = "DONE  \u2715",
        )
            }
            6 -> {
        Text(
            text = "CLEAR SELECTION",
        )
            }
            7 -> {
        Text(
            text = "HIDE",
        )
            }
            8 -> {
        Text(
            text = "RESTORE",
        )
            }
            9 -> {
        // Only tags 9, 10, 20 and 23 override the inherited colour with red or a custom value, and
        // tag 26 forces white.
        Text(
            text = "DELETE UNUSED SELECTED ITEMS",
            color = Color.Red,
        )
            }
            10 -> {
        // This fully qualified call resolves to the same material3 Text as the import, so this
        // branch behaves like the others.
        androidx.compose.material3.Text(
            text = "CONFIRM DELETE",
            color = androidx.compose.ui.graphics.Color.Red
        )
            }
            11 -> {
        // The CANCEL text is repeated under tags 4, 11, 17 and 25, so editing one branch leaves
        // the other three unchanged.
        Text(
            text = "CANCEL",
        )
            }
            12 -> {
        Text(
            text = "+ NEW",
        )
            }
            13 -> {
        Text(
            text = "+ CREATE NEW ITEM",
        )
            }
            14 -> {
        Text(
            text = "ASSIGN PRINT ROUTES TO MULTIPLE ITEMS / GROUP",
        )
            }
            15 -> {
        Text(
            text = "APPLY ROUTES",
        )
            }
            16 -> {
        Text(
            text = "YES, CLEAR",
        )
            }
            17 -> {
        Text(
            text = "CANCEL",
        )
            }
            18 -> {
        Text(
            text = "\u2191",
        )
            }
            19 -> {
        Text(
            text = "\u2193",
        )
            }
            20 -> {
        androidx.compose.material3.Text(
            text = "REMOVE",
            color = androidx.compose.ui.graphics.Color(0xFFA12530)
        )
            }
            21 -> {
        Text(
            text = "SAVE ITEM",
        )
            }
            22 -> {
        Text(
            text = "CLEAR",
        )
            }
            23 -> {
        Text(
            text = "DELETE ITEM",
            color = Color.Red,
        )
            }
            24 -> {
        androidx.compose.material3.Text(
            text = "YES, DELETE"
        )
            }
            25 -> {
        Text(
            text = "CANCEL",
        )
            }
            26 -> {
        // The fixed white colour and bold weight ignore the inherited content colour, so this
        // label looks the same on any background it is placed on.
        androidx.compose.material3.Text(
            text = "\u21c4 SIDES",
            fontWeight = FontWeight.Bold,
            color = androidx.compose.ui.graphics.Color.White
        )
            }
            27 -> {
        Text(
            text = "CREATE GROUP & ADD ITEMS",
        )
            }
            28 -> {
        // Tag 28 is the only branch that uses ExtraBold weight.
        Text(
            text = "OPEN 3-STEP MODIFIER SETUP",
            fontWeight = FontWeight.ExtraBold,
        )
            }
            else -> {
        // The else branch serves tag 29, the only companion instance without its own branch. It
        // also catches any out-of-range tag, so MainActivityLabels(42) or MainActivityLabels(-1)
        // draws the same text as instance29.
        Text(
            text = "TM-U220 IMPACT",
        )
            }
        }
    }

    companion object {
        /**
         * These instances are created together when the companion object is first accessed and are
         * then shared by every caller.
         */
        val instance0 = MainActivityLabels(0)
        val instance1 = MainActivityLabels(1)
        val instance2 = MainActivityLabels(2)
        val instance3 = MainActivityLabels(3)
        val instance4 = MainActivityLabels(4)
        val instance5 = MainActivityLabels(5)
        val instance6 = MainActivityLabels(6)
        val instance7 = MainActivityLabels(7)
        val instance8 = MainActivityLabels(8)
        val instance9 = MainActivityLabels(9)
        val instance10 = MainActivityLabels(10)
        val instance11 = MainActivityLabels(11)
        val instance12 = MainActivityLabels(12)
        val instance13 = MainActivityLabels(13)
        val instance14 = MainActivityLabels(14)
        val instance15 = MainActivityLabels(15)
        val instance16 = MainActivityLabels(16)
        val instance17 = MainActivityLabels(17)
        val instance18 = MainActivityLabels(18)
        val instance19 = MainActivityLabels(19)
        val instance20 = MainActivityLabels(20)
        val instance21 = MainActivityLabels(21)
        val instance22 = MainActivityLabels(22)
        val instance23 = MainActivityLabels(23)
        val instance24 = MainActivityLabels(24)
        val instance25 = MainActivityLabels(25)
        val instance26 = MainActivityLabels(26)
        val instance27 = MainActivityLabels(27)
        val instance28 = MainActivityLabels(28)
        /**
         * instance29 has no matching case, so it renders through the else branch.
         */
        val instance29 = MainActivityLabels(29)
    }
}
