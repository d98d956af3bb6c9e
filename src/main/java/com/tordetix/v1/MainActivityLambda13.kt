/*
 * Renders a fixed set of text labels through thirty reusable instances, each picked by an integer
 * id from 0 to 29. The companion object creates one shared instance per id. Calling an instance
 * runs a composable `when` on its id, which emits one `Text` (or one `BiText`) with fixed wording
 * and styling. Because `invoke` is `@Composable`, an instance can only be called from inside a
 * composition. The instances hold no state other than the id.
 */
package com.tordetix.v1

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each instance draws one fixed label chosen by classId.
 */
class MainActivityLambda13(
    private val classId: Int
) {
    /**
     * Each instance is built once, when the companion is first used. Adding a label needs both a
     * new entry here and a matching `when` branch; an id with no branch falls through to the
     * `else` text.
     */
    companion object {
        val INSTANCE1 = MainActivityLambda13(1)
        val INSTANCE2 = MainActivityLambda13(2)
        val INSTANCE3 = MainActivityLambda13(3)
        val INSTANCE4 = MainActivityLambda13(4)
        val INSTANCE5 = MainActivityLambda13(5)
        val INSTANCE6 = MainActivityLambda13(6)
        val INSTANCE7 = MainActivityLambda13(7)
        val INSTANCE8 = MainActivityLambda13(8)
        val INSTANCE9 = MainActivityLambda13(9)
        val INSTANCE10 = MainActivityLambda13(10)
        val INSTANCE11 = MainActivityLambda13(11)
        val INSTANCE12 = MainActivityLambda13(12)
        val INSTANCE13 = MainActivityLambda13(13)
        val INSTANCE14 = MainActivityLambda13(14)
        val INSTANCE15 = MainActivityLambda13(15)
        val INSTANCE16 = MainActivityLambda13(16)
        val INSTANCE17 = MainActivityLambda13(17)
        val INSTANCE18 = MainActivityLambda13(18)
        val INSTANCE19 = MainActivityLambda13(19)
        val INSTANCE20 = MainActivityLambda13(20)
        /**
         * Although declared between ids 20 and 21, this entry carries id 0. Declaration order has
         * no effect, because each constructor call is independent.
         */
        val INSTANCE = MainActivityLambda13(0)
        val INSTANCE21 = MainActivityLambda13(21)
        val INSTANCE22 = MainActivityLambda13(22)
        val INSTANCE23 = MainActivityLambda13(23)
        val INSTANCE24 = MainActivityLambda13(24)
        val INSTANCE25 = MainActivityLambda13(25)
        val INSTANCE26 = MainActivityLambda13(26)
        val INSTANCE27 = MainActivityLambda13(27)
        val INSTANCE28 = MainActivityLambda13(28)
        val INSTANCE29 = MainActivityLambda13(29)
    }
    /**
     * Ids 0 to 28 are button labels (Button, OutlinedButton or TextButton content). Any other id,
     * which among the declared instances is only 29, is the text of a lazy list item.
     */
    @Composable
    operator fun invoke(): Unit = when (classId) {
        // Branches that pass only `text` inherit the surrounding text style and content color, so
        // their look depends on the button that hosts them.
        0 -> {
            Text(
                text = "CASHIER OUT",
                fontWeight = FontWeight.Bold
            )
        }
        1 -> {
            // The explicit `fontWeight` overrides whatever weight `titleLarge` defines, while size
            // and line height still come from the theme style.
            Text(
                text = "PHONE",
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleLarge
            )
        }
        2 -> {
            Text(
                text = "NAME",
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleLarge
            )
        }
        3 -> {
            Text(
                text = "CANCEL",
            )
        }
        4 -> {
            // The Unicode escape is resolved at compile time into a single character between the
            // two words.
            Text(
                text = "OK \u2022 PAY",
                fontWeight = FontWeight.ExtraBold
            )
        }
        5 -> {
            Text(
                text = "BACK",
            )
        }
        6 -> {
            Text(
                text = "CLOSE",
                fontWeight = FontWeight.Bold
            )
        }
        7 -> {
            Text(
                text = "CONFIRM",
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleLarge
            )
        }
        8 -> {
            // Without a `style`, the 19.sp size is applied on top of the inherited text style
            // rather than a theme typography entry.
            Text(
                text = "SELECTED ITEM",
                fontSize = 19.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
        9 -> {
            Text(
                text = "ENTIRE ORDER",
                fontSize = 19.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
        10 -> {
            Text(
                text = "✎  OTHER REASON",
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
        11 -> {
            // The same wording is also produced by id 14 with a bolder weight and `titleMedium`,
            // so ids with equal text are not interchangeable. The same applies to ids 6 and 26
            // (CLOSE) and to ids 13 and 16 (CLEAR).
            Text(
                text = "SPACE",
            )
        }
        12 -> {
            Text(
                text = "DELETE",
            )
        }
        13 -> {
            Text(
                text = "CLEAR",
            )
        }
        14 -> {
            Text(
                text = "SPACE",
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        15 -> {
            Text(
                text = "\u232B DELETE",
                fontWeight = FontWeight.ExtraBold
            )
        }
        16 -> {
            // This is the only branch that does not call `Text` directly; it passes the label and
            // weight positionally to `BiText`.
            BiText("CLEAR", FontWeight.ExtraBold)
        }
        17 -> {
            Text(
                text = "APPLY DISCOUNT",
                fontWeight = FontWeight.ExtraBold
            )
        }
        18 -> {
            // The fixed white color replaces the inherited content color, so the label stays white
            // whatever button colors surround it.
            Text(
                text = "✕  CLOSE",
                color = Color.White,
                fontWeight = FontWeight.ExtraBold
            )
        }
        19 -> {
            // The backslash stops Kotlin from reading `$0` as a string template, so a literal
            // dollar sign is displayed.
            Text(
                text = "YES, \$0.00",
            )
        }
        20 -> {
            Text(
                text = "NO, COUNT AGAIN",
            )
        }
        21 -> {
            Text(
                text = "PRINT REPORT",
                fontWeight = FontWeight.Bold
            )
        }
        22 -> {
            Text(
                text = "DONE / NO PRINT",
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        }
        23 -> {
            Text(
                text = "YES — TRANSFER & CASHIER OUT",
            )
        }
        24 -> {
            Text(
                text = "NO — CLOSE OPEN ORDERS FIRST",
                color = Color.White
            )
        }
        25 -> {
            // The color is a fixed ARGB literal, not a theme color, so it does not follow theme
            // changes.
            Text(
                text = "BLIND CLOSE • NO COUNT (MANAGER)",
                color = Color(0xFFFFD27F),
                fontWeight = FontWeight.ExtraBold
            )
        }
        26 -> {
            Text(
                text = "CLOSE",
            )
        }
        27 -> {
            Text(
                text = "ALL STATIONS (SERVER)",
            )
        }
        28 -> {
            Text(
                text = "MANAGER — COMPLETE Z (ALL STATIONS)",
                fontWeight = FontWeight.Bold
            )
        }
        else -> {
            // This is reached for id 29 and for any id without its own branch, including ids
            // outside 0 to 29 passed to the constructor directly.
            Text(
                text = "No shifts yet",
            )
        }
    }
}
