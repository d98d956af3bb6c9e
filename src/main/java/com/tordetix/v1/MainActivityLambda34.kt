/*
 * Supplies a fixed set of composable button contents, one per index, each drawing one label inside
 * a row. A private factory builds a closure over an index, and a when on that index picks the
 * label text and its color and weight. The public fields are set once, when the object is first
 * used, and each keeps one of those closures.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Button contents used by MainActivity, selected by variant.
object MainActivityLambda34 {
    /**
     * The returned lambda captures variant and runs the when again on each composition; any value
     * outside 0 to 28, negatives included, shows REFRESH.
     */
    private fun content(variant: Int): @Composable RowScope.() -> Unit = {
        when (variant) {
            // Only this branch uses BiText rather than Text.
            0 -> BiText("PAY", FontWeight.ExtraBold)
            1 -> Text("VIEW / PRINT Z REPORT")
            2 -> Text("DONE")
            3 -> Text("CLOSE", color = Color.White)
            4 -> Text("CLOSE", color = Color.White, fontWeight = FontWeight.Bold)
            5 -> Text("PRINT", fontWeight = FontWeight.Bold)
            6 -> Text("SAVE NAME")
            7 -> Text("CANCEL")
            8 -> Text("← BACK", fontWeight = FontWeight.ExtraBold)
            9 -> Text("✕ CLOSE", color = Color.White, fontWeight = FontWeight.Bold)
            10 -> Text("+ ADD CATEGORY", fontWeight = FontWeight.Bold)
            // Branches 11, 14 and 17 share this color literal, and branches 11 and 14 draw the
            // same label.
            11 -> Text("REMOVE", color = Color(0xFFB42318), fontWeight = FontWeight.Bold)
            12 -> Text("+ ADD GROUP", fontWeight = FontWeight.Bold)
            13 -> Text("CLOSE")
            14 -> Text("REMOVE", color = Color(0xFFB42318), fontWeight = FontWeight.Bold)
            15 -> Text("SAVE & SCHEDULE", fontWeight = FontWeight.Bold)
            16 -> Text("CANCEL SCHEDULE")
            17 -> Text("DISCARD", color = Color(0xFFB42318), fontWeight = FontWeight.Bold)
            18 -> Text("SAVE DRAFT", fontWeight = FontWeight.ExtraBold)
            19 -> Text("PUBLISH NOW", fontWeight = FontWeight.ExtraBold)
            20 -> Text("SAVE")
            21 -> Text("CANCEL")
            22 -> Text("ALLOW AUTO-START")
            23 -> Text("DISCOUNT")
            24 -> Text("PAIR WITH CODE")
            25 -> Text("YES, REPLACE")
            26 -> Text("NO")
            27 -> Text("TEST CONNECTION")
            28 -> Text("CLOSE")
            else -> Text("REFRESH")
        }
    }

    /**
     * Each field holds its own lambda, built once, so callers get the same instance on every
     * access.
     */
    val lambda0 = content(0)
    val lambda1 = content(1)
    val lambda2 = content(2)
    val lambda3 = content(3)
    val lambda4 = content(4)
    val lambda5 = content(5)
    val lambda6 = content(6)
    val lambda7 = content(7)
    val lambda8 = content(8)
    val lambda9 = content(9)
    val lambda10 = content(10)
    val lambda11 = content(11)
    val lambda12 = content(12)
    val lambda13 = content(13)
    val lambda14 = content(14)
    val lambda15 = content(15)
    val lambda16 = content(16)
    val lambda17 = content(17)
    val lambda18 = content(18)
    val lambda19 = content(19)
    val lambda20 = content(20)
    val lambda21 = content(21)
    val lambda22 = content(22)
    val lambda23 = content(23)
    val lambda24 = content(24)
    val lambda25 = content(25)
    val lambda26 = content(26)
    val lambda27 = content(27)
    val lambda28 = content(28)
    /**
     * Index 29 has no branch and falls to else, so this field shows REFRESH.
     */
    val lambda29 = content(29)
}
