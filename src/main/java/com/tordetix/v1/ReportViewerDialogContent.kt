/*
 * Draws the body of a report dialog: a dark rounded surface holding a title, the report text, and
 * a row with a print button and a close button. The print button only sets the caller's printing
 * state to true, and the close button calls onClose directly.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The caller owns printing; this function sets it to true but never sets it back to false, so the
 * caller has to clear it once printing is handled.
 */
@Composable
private fun ReportViewerDialogContent(
    title: String,
    report: String,
    onClose: () -> Unit,
    printing: MutableState<Boolean>
) {
    // The surface takes 90% of the width and 92% of the height its parent allows; for example, a
    // 400dp-wide parent gives a 360dp-wide surface.
    Surface(
        modifier = Modifier
            .fillMaxWidth(0.90f)
            .fillMaxHeight(0.92f),
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF20262B)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(title, color = Color(0xFF98C9FF), fontWeight = FontWeight.Bold)
            // weight(1f) gives the report all the height left after the title and the button row,
            // so a long report stays inside the surface and the buttons stay visible.
            ReportTextView(
                report,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons have weight 1f, so each gets half of the row width left after the
                // 10dp gap.
                Button(
                    onClick = { printing.value = true },
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp),
                    content = { Text("Print Report") }
                )
                OutlinedButton(
                    onClick = onClose,
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp),
                    content = { Text("Close") }
                )
            }
        }
    }
}
