/*
 * Draws the content of a button row, picking one label style by classId and reading the shared
 * sending state, so the label restyles whenever that state changes. Kinds 0 and 4 swap the label
 * for a busy text while sending is true; the other kinds compare sending to this label to mark the
 * selected one.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Button labels for the live checks screen. [classId] picks the kind of button;
 * [sending] holds either a busy flag (kinds 0 and 4) or the currently selected label.
 */
class PickedUpButtonContent(
    private val label: String,
    private val sending: MutableState<*>,
    private val classId: Int,
) {
    /**
     * Reads sending.value during composition, so each change to that state recomposes the label.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        when (classId) {
            // Large single-line label that becomes an ellipsis while sending is true.
            0 -> Text(
                if (sending.value as Boolean) "\u2026" else label,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 1,
            )
            // Plain label, bold only when sending holds this exact label.
            1 -> Text(
                label,
                fontWeight = if (sending.value == label) FontWeight.ExtraBold else FontWeight.Normal,
            )
            // A selected label gets a check mark prefix, so "Fries" shows as "✓ Fries".
            2 -> Text(
                (if (sending.value == label) "\u2713 " else "") + label,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            3 -> {
                // Colour dot for a specific, not selected recall type
                if (label != "ALL TYPES" && sending.value != label) {
                    // A 10 dp circle in the type's colour, with a 5 dp gap before the text.
                    Box(
                        Modifier
                            .padding(end = 5.dp)
                            .size(10.dp)
                            .background(recallTypeColor(label), CircleShape)
                    )
                }
                // Small centred text allowed two lines with a tight line height, so longer type
                // names wrap.
                Text(
                    label,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.sp,
                    maxLines = 2,
                )
            }
            // While busy, the whole label is replaced; otherwise the label notes that a manager
            // PIN is needed.
            4 -> Text(
                if (sending.value as Boolean) "WORKING\u2026" else "$label \u2022 MANAGER PIN"
            )
            // Same check mark prefix as kind 2, followed by two spaces.
            5 -> Text(
                (if (sending.value == label) "\u2713  " else "") + label,
                fontWeight = FontWeight.Bold,
            )
            else -> Text(
                (if (sending.value == label) "\u2713 " else "") + label,
                color = Look.ink,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
