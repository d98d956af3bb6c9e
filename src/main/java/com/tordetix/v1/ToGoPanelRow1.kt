/*
 * Draws one to-go order as a row: a stripe colored by the order type, a column with the order
 * number, the name and a detail line, and a status badge on the right. The caller supplies the
 * type, the detail text, the badge text and both badge colors, while the number and name are read
 * from the order JSON.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** A single to-go order in the panel: type stripe, order number and name, detail line and status badge. */
class ToGoRowContent(private val t: String, private val bg: Color, private val o: JSONObject, private val sub: String, private val st: String, private val fg: Color) {
    @Composable
    operator fun invoke() {
        // The minimum intrinsic height gives the stripe's fillMaxHeight a bounded height equal to
        // the text column's.
        Row(Modifier.height(IntrinsicSize.Min)) {
            Box(Modifier.width(8.dp).fillMaxHeight().background(ToGoPanel.color(t)))
            Column(Modifier.weight(1f).padding(horizontal = 10.dp, vertical = 8.dp), verticalArrangement = Arrangement.Top) {
                // optString yields an empty string when the key is missing, so the title then
                // starts with a bare "#".
                val num = o.optString("order_no")
                // A blank name becomes "Walk-in" only for type "TO GO", e.g. "#12 Walk-in"; other
                // types show just "#12 ".
                val who = o.optString("name").ifBlank { if (t == "TO GO") "Walk-in" else "" }
                Text("#$num $who", color = Color(0xFF17202B), fontWeight = FontWeight.ExtraBold, fontSize = 17.sp)
                Text(sub, color = Color(0xFF667085), fontSize = 13.sp)
            }
            // The badge is centered vertically instead of stretching to the row height.
            Surface(Modifier.align(Alignment.CenterVertically).padding(end = 10.dp), shape = RoundedCornerShape(8.dp), color = bg, shadowElevation = 0.dp) {
                Text(st, color = fg, fontWeight = FontWeight.ExtraBold, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp))
            }
        }
    }
}
