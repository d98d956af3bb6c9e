/*
 * Renders the house-account search panel: a dark rounded surface holding a title, a white entry
 * field and a compact keyboard, all reading and writing searchHouse on the shared PayState.
 * houseSearchMode "PHONE" gives phone wording and any other mode gives name wording, while the
 * keyboard uses the letter layout only when the mode is exactly "NAME". Each key press replaces
 * searchHouse with the keyboard's new value, and the prompt recomposes to show it.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun HouseSearchTapHint(state: PayState) {
    // A blank searchHouse shows a hint instead; ifBlank also counts whitespace, so "  " in mode
    // "PHONE" shows "TAP TO ENTER PHONE".
    val entered = state.searchHouse.ifBlank { if (state.houseSearchMode == "PHONE") "TAP TO ENTER PHONE" else "TAP TO ENTER NAME" }
    Text(entered, modifier = Modifier.padding(12.dp), color = Color(0xFF152439), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
}

@Composable
internal fun HouseSearchEntryPrompt(state: PayState) {
    // Same fallback as the tap hint but with entry wording; maxLines = 1 keeps a long typed name
    // on one line inside the white field.
    val entered = state.searchHouse.ifBlank {
        "ENTER ${if (state.houseSearchMode == "PHONE") "PHONE NUMBER" else "CUSTOMER NAME"}"
    }
    Text(
        entered,
        modifier = Modifier.padding(10.dp),
        color = Color(0xFF13263A),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge,
        maxLines = 1
    )
}

@Composable
internal fun HouseSearchColumn(state: PayState) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
        Text(if (state.houseSearchMode == "PHONE") "SEARCH BY PHONE" else "SEARCH BY NAME", color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
        Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = Color.White) { HouseSearchEntryPrompt(state) }
        // remember keeps one lambda across recompositions, so it writes to the PayState passed on
        // the first composition even if a different one arrives later.
        val onInput = remember<(String) -> Unit> { { state.searchHouse = it } }
        // Passed as the keyboard's done action, so the done key empties the query rather than
        // submitting it.
        val onClear = remember { { state.searchHouse = "" } }
        // alpha is true only for "NAME", so a mode other than "PHONE" or "NAME" shows name labels
        // over the numeric keys.
        HouseCompactKeyboard(state.searchHouse, state.houseSearchMode == "NAME", onInput, onClear)
    }
}

@Composable
internal fun HouseSearchPanel(payState: PayState) {
    // The panel takes 87% of the available width and sizes its height to the column.
    Surface(Modifier.fillMaxWidth(0.87f), shape = RoundedCornerShape(16.dp), color = Color(0xFF1D2935)) { HouseSearchColumn(payState) }
}

/** The house-account search's keyboard in the flow of its panel: letters for a name ([alpha]),
 *  else the phone's digits; its done key runs [onDone]. */
@Composable
internal fun HouseCompactKeyboard(value: String, alpha: Boolean, onValue: (String) -> Unit, onDone: () -> Unit) =
    PosKeyboard(value, onValue, if (alpha) PosKeys.TEXT else PosKeys.NUMBER, onDone)
