/*
 * Builds the caption for one modifier option button and draws it in a centered column. The text
 * follows a fixed order of states, then is drawn with FitText in one-on mode or a bold Text
 * otherwise, with an Under line for the option id below.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

private class ModifierEditorButtonContent(private val out86: Boolean, private val row: TordetixDb.ModifierOptionRow, private val picked: SelectedModifier?,
                                          private val showActions: Boolean, private val db: TordetixDb, private val oneOn: Boolean, private val removed: Boolean,
                                          private val act: String, private val included: Boolean, private val currentActionPrice: TordetixDb.MasterActionPrice,
                                          private val chFont: TextUnit, private val big: Boolean, private val bare: Boolean
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Order of cases: sold out wins first, then a current pick, then removed or included
            // (both skipped when act is SUB), then a disabled action price, then a positive price,
            // then the zero-price fallback.
            val text = if (out86) "${row.name}\n86 SOLD OUT"
                else if (picked != null) {
                    val selectedActionPrefix = if (showActions) "${picked.action} " else ""
                    // chargedPrice is already in dollars and goes straight to CardFees.cardPrice.
                    // A zero charge shows PICKED, unless OrderLook is on or one-on mode is set, in
                    // which case nothing is added.
                    val priceSuffix = if (picked.chargedPrice > 0) "\n+$${"%.2f".format(CardFees.cardPrice(db, picked.chargedPrice))}" else if (OrderLook.on(db) || oneOn) "" else "\nPICKED"
                    "\u2713 ${selectedActionPrefix}${row.name}${priceSuffix}"
                } else if (removed && act != "SUB") "NO ${row.name}"
                else if (included && act != "SUB")
                    if (oneOn) "\u2713 ${row.name}" else "\u2713 ${row.name}\nINCLUDED"
                else if (!currentActionPrice.enabled) "${row.name}\nNOT AVAILABLE"
                else if (currentActionPrice.priceCents > 0) {
                    // The action price is in cents: priceCents 250 becomes 2.5 before
                    // CardFees.cardPrice and is printed with two decimals. The ADD prefix is
                    // dropped in one-on mode.
                    val actionPrefix = if (showActions && !(oneOn && act == "ADD")) "$act " else ""
                    "${actionPrefix}${row.name}\n+$${"%.2f".format(CardFees.cardPrice(db, currentActionPrice.priceCents / 100.0))}" }
                else {
                    val actionPrefix = if (showActions && !(oneOn && act == "ADD")) "$act " else ""
                    // Zero-price options show $0.00 only when OrderLook is off and one-on mode is
                    // not set.
                    val priceSuffix = if (OrderLook.on(db) || oneOn) "" else "\n\$0.00"
                    "${actionPrefix}${row.name}${priceSuffix}"
                }

            // In one-on mode the caption gets a fourth line when big is set. The Text branch
            // scales chFont by 1.15 only when chFont is specified.
            if (oneOn) FitText(text, chFont, maxLines = if (big) 4 else 3)
            else Text(text, fontWeight = FontWeight.ExtraBold, fontSize = chFont,
                maxLines = if (bare) 3 else 2, textAlign = TextAlign.Center,
                lineHeight = if (chFont == TextUnit.Unspecified) chFont else chFont * 1.15f,
                style = MaterialTheme.typography.bodyMedium)
            Under("", 12.sp, zh = Words.option(row.id), textAlign = TextAlign.Center)
        }
    }
}
