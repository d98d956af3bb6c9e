package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** Group button label: optional number, upper-case group name and a check with the pick count. */
@Composable
internal fun RowScope.OptionButtonLabel(
    indented: Boolean,
    depth: Int,
    assignment: TordetixDb.ItemGroupAssignment,
    count: Int
) {
    // Indented labels number from one, so depth 0 shows "1" followed by two spaces.
    val pad = if (indented) "${depth + 1}  " else ""
    // A count of zero shows no check mark.
    val sub = if (count > 0) " ✓$count" else ""
    Text("${pad}${assignment.group.name.uppercase()}$sub", fontWeight = if (indented) FontWeight.ExtraBold else null)
}
