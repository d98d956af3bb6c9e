/*
 * Two dialog bodies built on caller-owned MutableState. The first shows a fixed price and collects
 * a description into what, clearing err whenever the text changes. The second is a drawer
 * adjustment form. In it, adding picks the sign, what holds the keypad amount as a string and err
 * holds the reason, which is shared by the preset chips and the free-text field.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale

/** Shows the price and asks for a description; a non-blank error is shown below the field. */
@Composable
internal fun AskItemDialog8Amount(
    amount: MutableState<Double>,
    what: MutableState<String>,
    err: MutableState<String>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = androidx.compose.ui.Modifier) {
        // The price is formatted with two decimals in the US locale, so 4.5 shows as "$4.50".
        Text(
            "Price: $" + String.format(
                Locale.US,
                "%.2f",
                amount.value
            ), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall
        )
        // Input is capped at 100 characters. Any edit also clears err, so a shown error disappears
        // as soon as the user types.
        PosOutlinedTextField(what.value, { what.value = it.take(100); err.value = "" }, `ComposableSingletons$AskItemKt`.lambda_2, Modifier.fillMaxWidth(1f))
        // Only a non-blank err is drawn; blank or whitespace-only text hides the error line.
        if (err.value.isNotBlank()) Text(err.value, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
    }
}


/** Drawer adjustment: add or take off, amount keypad, reason chips and a reason field. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AskItemDialog8Body(
    adding: MutableState<Boolean>,
    what: MutableState<String>,
    err: MutableState<String>
) {
    // The take-off sign is the Unicode minus sign, not a hyphen, matching the TAKE OFF label.
    val sign = if (adding.value) "+$" else "−$"
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each pair gives the value written to adding and its label. The button whose value
            // equals adding gets the highlight color, so exactly one of the two appears selected.
            for ((positive, label) in listOf(
                true to "+ ADD MONEY",
                false to "− TAKE OFF"
            )) Button(
                onClick = { adding.value = positive },
                modifier = Modifier.weight(1f).height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(if (adding.value == positive) 0xFF1685F8 else 0xFF394149))
            ) {
                Text(
                    label
                )
            }
        }
        // A blank amount displays as "0", giving "+$0" or "−$0". The clear action empties what.
        PosAmountDisplay("$sign${what.value.ifBlank { "0" }}", { what.value = "" })
        // The keypad edits the same what string that the display above shows.
        PosKeypad(what.value, { what.value = it }, true, 1000.0, 44)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // A chip counts as selected only when err equals its text exactly. Tapping one
            // replaces whatever reason was typed.
            for (r in listOf(
                "Goodwill / complaint",
                "Correction",
                "Promotion"
            )) FilterChip(err.value == r, { err.value = r }, { Text(r) })
        }
        // The field writes the same state as the chips, so typing a preset's exact text also
        // selects that chip.
        PosTextField(
            err.value,
            { err.value = it },
            Modifier.fillMaxWidth(1f),
            placeholder = `ComposableSingletons$GiftCardsKt`.lambda_29,
            singleLine = true)
        Text("Not a sale: no money goes in or out of the drawer.", color = Color.Gray)
    }
}
