/*
 * Row content for an offline cloud order, chosen by classId: 0 shows a one-line order summary, and
 * any other value shows the deposit still to take.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.json.JSONObject

class CloudOrdersOfflineRow(
    private val order: JSONObject,
    private val info: JSONObject?,
    private val classId: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (classId) {
            0 -> {
                val orderno = "#${order.optString("order_no")}"
                // A blank type or name becomes null, so filterNotNull drops it and no empty
                // separator appears.
                val ordtype = info?.optString("type")?.takeIf { it.isNotBlank() }
                val ordname = info?.optString("name")?.takeIf { it.isNotBlank() }
                val paysLabel = "due ${LiveV2Codec.money(order.optInt("balance_cents"))}"
                // For example, order_no 12, type "PICKUP" and a blank name join to "#12  •  PICKUP
                // •  due " plus the money text.
                val text = listOf(orderno, ordtype, ordname, paysLabel)
                    .filterNotNull().joinToString("  •  ")
                Text(text, Modifier.fillMaxWidth(), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            else -> {
                // The outstanding deposit is deposit_cents minus paid_cents, with missing keys
                // read as 0: 5000 − 2000 gives 3000. info must be non-null here, or !! throws.
                val balance = order.optLong("deposit_cents") - info!!.optLong("paid_cents")
                val txt = "TAKE DEPOSIT " + fMoney(balance)
                Text(txt, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
