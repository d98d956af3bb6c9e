/*
 * Draws one of three widgets chosen by classId, and the meaning of the untyped constructor and
 * call arguments depends on that choice. For 0 and 1, fields is a SnapshotStateMap of string
 * settings and the call passes a key and a label. For any other classId, fields is a list of
 * JSONObject adjustment rows, savedDelegate is the SimpleDateFormat used for timestamps, and
 * second is the row index. The casts run inside each branch, so a mismatched combination throws
 * ClassCastException when the widget is composed.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/** Station settings text field (0), switch row (1), or an adjustments report row (else). */

internal class StationSettingsEdit(
    private val classId: Int,
    private val fields: Any,
    private val savedDelegate: Any,
) {
    /**
     * The report branch never reads first.
     */
    @Composable
    operator fun invoke(first: Any, second: Any) {
        when (classId) {
            0 -> {
                val k = first as String
                    val label = second as String
                // Each keystroke is written straight into the map, so the field always shows
                // fields[k], and a missing key shows as empty.
                PosOutlinedTextField(
                    value = (fields as SnapshotStateMap<String, String>)[k] ?: "",
                    onValueChange = { fields[k] = it },
                    label = { Text(label) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
            }
            1 -> {
                val k = first as String
                    val label = second as String
                Row(Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(label, modifier = Modifier.weight(1f))
                    // Any stored value other than exactly "true", including a missing key, shows
                    // the switch off, and toggling it writes one of the two literal strings.
                    Switch(
                        checked = (fields as SnapshotStateMap<String, String>)[k] == "true",
                        onCheckedChange = {
                            fields[k] = if (it) "true" else "false"
                        })
                }
            }
            else -> {
                val idx = (second as Number).toInt()
                    // One row per adjustment: when, order, kind, what, amount,
                    // reason, employee, authoriser and station.
                    val row = (fields as ArrayList<JSONObject>)[idx]
                    val kind = row.optString("kind")
                    // The kind label and the amount share this colour: refunds and voided payments
                    // get a red tint, line discounts get amber, and every other kind is white.
                    val amtColor = when (kind) {
                        "REFUND", "VOID_PAYMENT" -> Color(0xFFFFA9A9)
                        "DISCOUNT_LINE" -> Color(0xFFFFD27F)
                        else -> Color.White
                    }
                    // Even indices get the dark fill and odd ones stay transparent. The column
                    // weights total 8.7, so the date column takes 1/8.7 of the row, about 11.5%.
                    Row(
                        Modifier.fillMaxWidth()
                            .background(if (idx % 2 == 0) Color(0xFF22303D) else Color.Transparent,
                                RectangleShape)
                            .padding(horizontal = 6.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // created_at is multiplied by 1000 and read as seconds, so 1,700,000,000
                        // becomes 1,700,000,000,000 milliseconds. A missing key makes optLong
                        // return 0.
                        Text((savedDelegate as SimpleDateFormat).format(Date(row.optLong("created_at") * 1000)),
                            color = Color.White,
                            modifier = Modifier.weight(1f))
                        Text("#" + row.optString("order_no"),
                            fontWeight = FontWeight.Bold, color = Color.White,
                            modifier = Modifier.weight(0.6f))
                        Text(AdjustmentsReport.label(row.optString("kind")),
                            fontWeight = FontWeight.Bold, color = amtColor,
                            modifier = Modifier.weight(1f))
                        Text(row.optString("what"), color = Color.White,
                            maxLines = 2, modifier = Modifier.weight(1.3f))
                        Text(LiveV2Codec.money(row.optInt("amount_cents")),
                            fontWeight = FontWeight.Bold, color = amtColor,
                            modifier = Modifier.weight(0.7f))
                        Text(row.optString("reason"), color = Color.White,
                            maxLines = 2, modifier = Modifier.weight(1.4f))
                        Text(row.optString("employee"), color = Color.White,
                            maxLines = 1, modifier = Modifier.weight(0.9f))
                        // A blank or missing authoriser is shown as a dash so that the cell is not
                        // left empty.
                        Text(row.optString("authorized_by").ifBlank { "—" },
                            color = Color.White, maxLines = 1,
                            modifier = Modifier.weight(0.9f))
                        Text(row.optString("station_id"), color = Color.White,
                            maxLines = 1, modifier = Modifier.weight(0.9f))
                    }
            }
        }
    }
}
