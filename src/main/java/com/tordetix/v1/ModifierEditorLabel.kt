/*
 * Draws one modifier option as a centered, bold caption of up to three lines. The caption has a
 * check mark when on, then the name, and a card-adjusted price line only when the price is
 * positive.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

private class ModifierEditorLabel(private val on: Boolean, private val option: TordetixDb.ModifierOptionRow, private val db: TordetixDb, private val fs: TextUnit
) {
    @Composable
    operator fun invoke(scope: RowScope) {

        val text = (if (on) "\u2713 " else "")+option.name+(if (option.price>0) "\n+$${"%.2f".format(CardFees.cardPrice(db, option.price))}" else "")
        // fs is multiplied for the line height, so it must be a specified size.
        Text(text, fontWeight = FontWeight.ExtraBold, fontSize = fs,
            maxLines = 3, textAlign = TextAlign.Center,
            lineHeight = fs * 1.15f)
    }
}
