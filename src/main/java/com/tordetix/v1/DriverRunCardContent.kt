/*
 * Draws one delivery order as a card from a JSON object: a header with the order number and the
 * amount due, the customer and item details, Navigate and Call buttons, and then one payment area.
 * The caller supplies the state that picks that area: pending, due, card, cardRunning and qr. A
 * non-blank pending outranks everything else, then a positive due shows the payment buttons, and
 * otherwise only the delivered button shows. Each button hands control back through its callback,
 * except Navigate and Call, which start an activity through ctx.
 */
package com.tordetix.v1

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

@Composable
fun DriverRunCardContent(
    r: JSONObject,
    pending: String,
    due: Int,
    onDelivered: () -> Unit,
    ctx: Context,
    card: Boolean,
    cardRunning: Boolean,
    qr: Boolean,
    onCard: () -> Unit,
    onQr: () -> Unit,
    onCash: () -> Unit,
) {
    // optString gives an empty string for a missing key, so a missing name and a blank name both
    // show the fallback text.
    val name = r.optString("name").ifBlank { "No name" }
    // The fallback text is only for display; the Navigate button reads the raw field again, so it
    // stays disabled when no address exists.
    val addr = r.optString("address")
        .ifBlank { "No address on the order - call the customer" }
    val phone = r.optString("phone")
    val note2 = r.optString("instructions")
    // A missing items array becomes an empty one, so the item line below renders as empty text.
    val items = r.optJSONArray("items") ?: JSONArray()
    Column(
        Modifier
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A missing order_no renders as a lone "#".
            Text("#${r.optString("order_no")}",
                color = navy, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.weight(1f))
            // Only a positive due shows the red DUE label; zero or a negative value shows PAID in
            // green.
            Text(if (due > 0) "DUE ${Driver.money(due)}" else "PAID",
                color = if (due > 0) Color(0xFFC43B34) else green,
                fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        }
        Text(name, color = navy, fontWeight = FontWeight.Bold)
        Text("\uD83D\uDCCD $addr", color = Color(0xFF1556B8), fontWeight = FontWeight.SemiBold)
        if (note2.isNotBlank())
            Text("\u201C${note2}\u201D", color = Color(0xFF5D6B7B))
        // Joins item names in order, e.g. items named Pizza and Cola give "Pizza, Cola"; each
        // entry must be a JSON object, since getJSONObject throws otherwise.
        Text((0 until items.length()).joinToString(", ") {
            items.getJSONObject(it).optString("name")
        }, color = Color(0xFF5D6B7B), fontSize = 13.sp)

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A geo URI with a 0,0 position and an encoded q query asks a map app to search for
            // the address text; spaces and commas are escaped by Uri.encode.
            OutlinedButton(onClick = {
                    ctx.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + Uri.encode(r.optString("address")))))
                },
                enabled = r.optString("address").isNotBlank(),
                modifier = Modifier.weight(1f)) {
                Text("Navigate", maxLines = 1,
                    softWrap = false, overflow = TextOverflow.Ellipsis)
            }
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            OutlinedButton(onClick = {
                    ctx.startActivity(Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + r.optString("phone"))))
                },
                enabled = phone.isNotBlank(),
                modifier = Modifier.weight(1f)) {
                Text("Call", maxLines = 1,
                    softWrap = false, overflow = TextOverflow.Ellipsis)
            }
        }
        // A payment already sent to the store replaces the payment buttons.
        val paidNote = Locale.ROOT.let { l ->
            if (pending.isBlank()) "" else
            pending.lowercase(l).let { s -> if (s.isNotEmpty()) s[0].uppercase(l) + s.substring(1) else s }
        }
        // paidNote lowercases pending and capitalizes its first letter under Locale.ROOT, so
        // "CARD" shows as "✓ Card - sent to the store"; this branch wins even when due is still
        // positive.
        if (pending.isNotBlank()) {
            Text("\u2713 $paidNote - sent to the store",
                color = green, fontWeight = FontWeight.Bold)
        } else if (due > 0) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // While cardRunning is true the card button is disabled and its label switches to
                // a prompt, so a second card payment cannot be started.
                if (card) {
                    Button(onClick = onCard,
                        enabled = !cardRunning,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF1556B8)
                        )) {
                        Text(
                            if (cardRunning) "ASK CUSTOMER FOR CARD"
                            else "PAY REMAINING ${Driver.money(due)} CARD",
                            fontSize = 15.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                }
                // The QR button appears only when qr is set, between the card and cash buttons.
                if (qr) {
                    Button(onClick = onQr,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF6B2FD9)
                        )) {
                        Text(
                            "PAY BY QR",
                            fontSize = 15.sp,
                            fontWeight = FontWeight.ExtraBold,
                        )
                    }
                }
                // Cash is always offered whenever something is due and nothing is pending.
                Button(onClick = onCash,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = orange
                    )) {
                    Text(
                        "PAY CASH",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        } else {
            // Reached only with nothing pending and due at zero or below, so an order cannot be
            // marked delivered from this card while money is owed.
            Button(onClick = onDelivered,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = green
                )) {
                Text("MARK DELIVERED",
                    fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
