/*
 * Composes the points action label from the remove flag and the typed amount.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/** Points button label, following removing and points. */
@Composable
internal fun RowScope.PosLoginPointsButtonLabel(removing: MutableState<Boolean>, points: MutableState<String>) {
    // A blank amount shows as 0, so removing with empty input reads REMOVE 0 POINTS; any non-blank
    // text is shown exactly as typed.
    Text(
        "${if (removing.value) "REMOVE " else "ADD "}${points.value.ifBlank { "0" }} POINTS",
        fontWeight = FontWeight.ExtraBold,
    )
}
