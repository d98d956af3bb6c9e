/*
 * Builds the custom-dates button text from the selected mode and an optional date range.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/** Custom-dates button label, following mode and range. */
@Composable
internal fun RowScope.PosLoginCustomDatesLabel(
    mode: MutableState<String>,
    range: MutableState<Pair<Long, Long>?>,
) {
    // Qr.label is used only in CUSTOM mode with a non-null range; CUSTOM with no range drops the
    // emoji, and any other mode shows the fixed label.
    Text(
        if (mode.value == "CUSTOM") range.value?.let { "📅 ${Qr.label(it)}" } ?: "CUSTOM DATES"
        else "📅 CUSTOM DATES",
        fontWeight = FontWeight.Bold,
    )
}
