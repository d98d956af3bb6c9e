/*
 * Keeps one Qr.Under call's arguments so invoking this object redraws that text with its
 * under-text.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

public class WordsExternalSyntheticLambda3(
    val text: String,
    val fontSize: TextUnit,
    val color: Color,
    val underText: String,
    val align: TextAlign?,
) {

    /**
     * Re-runs Under with the captured arguments. align may be null.
     */
    @Composable
    operator fun invoke() {
        // Arguments go in Under's positional order: text, size, colour, under-text, then
        // alignment.
        Qr.Under(
            text, fontSize, color, underText, align
        )
    }
}
