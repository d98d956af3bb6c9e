/*
 * Labels the toggle that shows or hides the optional schedule-publish options.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** Expand/collapse toggle label, following expanded. */
@Composable
internal fun RowScope.PosLoginScheduleToggleLabel(navy: Color, expanded: MutableState<Boolean>) {
    // When expanded is true the label offers to hide the options; when false it invites opening
    // them.
    Text(
        text = if (expanded.value) "▲ HIDE SCHEDULE OPTIONS" else "▼ OPTIONAL: SCHEDULE PUBLISH",
        color = navy,
        fontWeight = FontWeight.Bold,
    )
}
