/*
 * Shows the cancel question's choices as a column of full-width buttons. Each click puts the order
 * into one of the shared states cancelGo or refundSure, or does neither, and always clears
 * cancelAsk, so the caller sees which path was picked.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/** The buttons of the cancel question: cancel, refund the kept deposit, or don't cancel. */
internal class FutureOrdersButtons(
    private val order: JSONObject, private val early: Boolean, private val paid: Long,
    private val cancelGo: MutableState<JSONObject?>, private val cancelAsk: MutableState<JSONObject?>,
    private val refundSure: MutableState<JSONObject?>,
) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            // Keying the remembered click handler on order builds a new lambda when a different
            // order is shown, so the click never sets a stale order.
            Button(onClick = remember(order) { { cancelGo.value = order; cancelAsk.value = null } },
                modifier = Modifier.fillMaxWidth()) {
                // The paid <= 0 case is checked first, so a zero payment reads "Cancel catering
                // order" even when early is true.
                Text(when {
                    paid <= 0 -> "Cancel catering order"
                    early -> "Cancel catering order and give back " + AppInfo.fMoney(paid)
                    else -> "Cancel catering order and keep the deposit"
                }, fontWeight = FontWeight.Bold)
            }
            // A separate refund choice appears only when the deposit would be kept, meaning it is
            // late and something was paid.
            if (!early && paid > 0) {
                OutlinedButton(onClick = remember(order) { { refundSure.value = order; cancelAsk.value = null } },
                    modifier = Modifier.fillMaxWidth()) {
                    Text("CANCEL ORDER and refund " + AppInfo.fMoney(paid))
                }
            }
            // This choice only clears cancelAsk and sets no order state.
            OutlinedButton(onClick = remember { { cancelAsk.value = null } },
                modifier = Modifier.fillMaxWidth()) { Text("Don't cancel") }
        }
    }
}
