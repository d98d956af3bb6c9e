/*
 * Keeps one Qr.BiText call's arguments so invoking this object redraws that text.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

public class WordsExternalSyntheticLambda2(
    val text: String,
    val weight: FontWeight,
    val fontSize: TextUnit,
    val color: Color,
    val subText: String,
    val subColor: Color,
    val variant: Int
) {

    /**
     * Re-runs BiText with every captured argument.
     */
    @Composable
    operator fun invoke() {
        // Arguments go in BiText's positional order: main text, weight, size, colour, then sub
        // text and its colour.
        Qr.BiText(
            text, weight, fontSize, color, subText, subColor
        )
    }
}
