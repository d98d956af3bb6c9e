/*
 * Dialog body for splitting one item, either into 2 to 10 equal ways or across the other checks on
 * the same table. The caller owns all state. Taps write the way count, the per-seat flag and the
 * ticked check ids straight into the passed holders. The other checks and the error message are
 * only read. The summary line uses the caller's share count and price rather than the way count.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.json.JSONObject

@Composable
internal fun SplitItemDialogContent(
    picked: SnapshotStateList<String>,
    isTable: Boolean,
    n: Int,
    price: Double,
    ways: MutableIntState,
    bySeat: MutableState<Boolean>,
    others: State<List<JSONObject>>,
    msg: State<String>,
) {
    // The minimum width keeps the dialog from shrinking, and vertical scrolling lets a long list
    // of checks fit.
    Column(
        modifier = Modifier.widthIn(min = 460.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        // The way-count picker and the seat option show only while no other check is ticked.
        if (picked.isEmpty()) {

            Text("How many ways?", fontWeight = FontWeight.Bold)

            // The nine buttons for 2 through 10 scroll sideways on narrow screens. The selected
            // count is drawn blue and the rest grey.
            Row(modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top) {

                (2..10).forEach { w ->

                    Button(onClick = {
                        ways.intValue = w
                    },
                    modifier = Modifier.size(56.dp, 52.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(if (ways.intValue == w) 0xFF1685F8 else 0xFF8A97A8)
                    ),
                    contentPadding = PaddingValues(0.dp))

                    { Text("$w", fontWeight = FontWeight.Bold, fontSize = 24.sp) }

                }

            }

            // Per-seat shares are offered only for a table order.
            if (isTable) {

                Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.clickable {bySeat.value = !bySeat.value}) {

                    Checkbox(checked = bySeat.value, onCheckedChange = {bySeat.value = it})

                    // The seat range follows the current way count, for example seats 1 to 4 when
                    // 4 is chosen.
                    Text("One share per seat (seats 1 to ${ways.intValue})")

                }

            }

        }

        if (others.value.isNotEmpty()) {

            Text("Or share with the other checks on this table:",
            fontWeight = FontWeight.Bold)

            others.value.forEach { o ->

                val id = o.optString("check_id")

                Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth().clickable {if (picked.contains(id)) picked.remove(id) else picked.add(id)}) {

                    // The checkbox ignores its new-value argument and toggles the same way the row
                    // click does. An id is added only when absent, so it never appears twice in
                    // the ticked list.
                    Checkbox(checked = picked.contains(id), onCheckedChange = {if (picked.contains(id)) picked.remove(id) else picked.add(id)})

                    Text("Check #${o.optString("order_no")} • ${CardFees.shown(o.optInt("balance_cents"))}")

                }

            }

        }

        // Converts to cents before dividing and rounds to the nearest cent. For example, a price
        // of 10.0 with n = 3 gives 1000 / 3 = 333.33, shown as 333 cents.
        Text("$n shares of about ${LiveV2Codec.money(Math.round(price * 100 / n).toInt())} each. The kitchen is not sent anything new.", color = Color(0xFF274A70), fontWeight = FontWeight.Bold)

        // A blank message hides the error line.
        if (msg.value.isNotBlank()) {

            Text(msg.value, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)

        }

    }

}
