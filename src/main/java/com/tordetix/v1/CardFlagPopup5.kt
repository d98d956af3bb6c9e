/*
 * Renders the popup card for a flagged payment card and picks one of two layouts from the JSON
 * flag. CardFlagPopupCard reads the "cancelled" field and wraps the matching content in a rounded
 * Surface. The cancelled layout builds its sentences from the card, amount and day arguments plus
 * the flag's order_no, reason and paid_cents fields. Its three buttons call onFlagTakeCash or
 * onFlagAnotherCard, or set the caller-owned pinState to true so the caller can react.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject
import java.util.Locale

/** Card of the flag popup: a cancelled payment gets the white "cancelled" card,
 *  anything else the antique-white chargeback card. */
@Composable
fun CardFlagPopupCard(f: JSONObject, card: String, amount: String, day: String?,
                      pinState: MutableState<Boolean>) {
    // optBoolean yields false when the key is absent, so a flag without "cancelled" shows the
    // chargeback card.
    if (f.optBoolean("cancelled")) {
        Surface(shape = RoundedCornerShape(12.dp), color = Color.White) {
            CancelledPaymentContent(card, amount, day, f, pinState)
        }
    } else {
        Surface(shape = RoundedCornerShape(12.dp), color = Color(0xFFFAEBD7)) {
            ChargebackContent(f, card, amount, day)
        }
    }
}

/** Body of the card shown when the flagged payment was cancelled. */
@Composable
private fun CancelledPaymentContent(card: String, amount: String, day: String?, f: JSONObject,
                                    pinState: MutableState<Boolean>) {
    Column {
        Text(
            "Card flagged: chargeback",
            Modifier.fillMaxWidth().background(Color(0xFFC62828), RectangleShape).padding(18.dp),
            color = Color.White,
            fontSize = 26.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // A blank day drops the phrase entirely; day "Mon" gives " on Mon".
            val onDay = if (!day!!.isBlank()) " on $day" else ""
            // With order_no "42" the sentence ends " (order #42)."; a missing or blank value ends
            // it with a plain period.
            val orderPart = if (!f.optString("order_no").isBlank())
                " (order #" + f.optString("order_no") + ")."
            else "."
            Text("$card had a $amount chargeback$onDay$orderPart", color = Color.Black, fontSize = 20.sp)
            // The reason line appears only when the flag carries a non-blank reason.
            if (!f.optString("reason").isBlank()) {
                Text("Reason: " + f.optString("reason"), color = Color.DarkGray, fontSize = 16.sp)
            }
            // paid_cents is converted to dollars with US grouping, so 123456 renders as
            // "$1,234.56"; a missing field reads as 0 and shows "$0.00".
            Text(
                "\u2713 The " + "\$" + String.format(Locale.US, "%,.2f", f.optLong("paid_cents") / 100.0) +
                    " payment was cancelled. Nothing was charged.",
                color = Color(0xFF2E7D32),
                fontSize = 18.sp
            )
            Text("Take cash or another card.", color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // Each button has weight 1f, so the three share the row width equally.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Button(
                    onClick = { onFlagTakeCash() },
                    modifier = Modifier.weight(1f).height(72.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFE8F2DE),
                        contentColor = Color(0xFF33691E)
                    )
                ) {
                    Text("Cash", fontSize = 20.sp)
                }
                Button(
                    onClick = { onFlagAnotherCard() },
                    modifier = Modifier.weight(1f).height(72.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFE3F0FB),
                        contentColor = Color(0xFF0D47A1)
                    )
                ) {
                    Text("Other card", fontSize = 20.sp)
                }
                // Opens the PIN prompt.
                OutlinedButton(
                    onClick = { pinState.value = true },
                    modifier = Modifier.weight(1f).height(72.dp)
                ) {
                    Text("PIN", fontSize = 20.sp)
                }
            }
        }
    }
}
