/*
 * Draws the two parts of a customer flag bar in Compose: a warning block whose headline comes from
 * the flag's "level" unless a manager override applies, and a row for one job with its name and
 * note. The caller's ink color tints the warning text and the check mark.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** The warning text: a headline for the flag level and the detail line. */
@Composable
fun customerFlagWarning(flag: JSONObject, overridden: Boolean, ink: Color) {
    Column(Modifier.padding(horizontal = 8.dp, vertical = 5.dp)) {
        // The override wins over any level. A missing level defaults to "NONE", which falls to the
        // generic warning, as does any unknown level.
        val head = if (overridden) "✓ MANAGER APPROVED THIS ORDER"
        else when (flag.optString("level", "NONE")) {
            "BLOCK" -> "⛔ CUSTOMER BLOCKED • MANAGER NEEDED"
            "PREPAY" -> "⚠ PREPAY ONLY • TAKE PAYMENT BEFORE SENDING"
            else -> "⚠ CUSTOMER WARNING"
        }
        Text("$head  •  TAP FOR DETAILS", color = ink, fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.labelLarge, maxLines = 1)
        // With no "warning" key, optString returns an empty string. Long text is cut at two lines
        // with an ellipsis.
        Text(flag.optString("warning"), color = ink, overflow = TextOverflow.Ellipsis, maxLines = 2,
            style = MaterialTheme.typography.labelMedium)
    }
}

/** The job row: job name and note, with a ✓ when overridden. */
@Composable
fun customerFlagJobRow(job: JobPick.Job, overridden: Boolean, ink: Color) {
    Row(Modifier.padding(horizontal = 18.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The weight lets the text column take the leftover width, keeping the check mark at the
        // right edge.
        Column(Modifier.weight(1f)) {
            Text(job.name.uppercase(), color = Color(0xFF111827), fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            // A blank note is skipped, so no empty line is left under the name.
            if (job.note.isNotBlank()) Text(job.note, color = Color(0xFF4B5563), fontSize = 15.sp)
        }
        if (overridden) Text("✓", color = ink, fontSize = 30.sp, fontWeight = FontWeight.Black)
    }
}
