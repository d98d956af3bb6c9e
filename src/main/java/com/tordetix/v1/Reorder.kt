/*
 * Shows past orders from a JSON array as a scrollable list of cards, each with its number,
 * creation time, order type and total. Tapping a card passes that order's JSONObject to repeat,
 * but only while canRepeat is true. Missing fields fall back to the opt* defaults instead of
 * throwing.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * The locale is fixed to US, so day and month names and the AM/PM marker stay English on any
 * device; the device's default time zone still applies.
 */
val WHEN: SimpleDateFormat = SimpleDateFormat("EEE MMM d • h:mm a", Locale.US)

@Composable
fun RecentOrdersPanel(
    orders: JSONArray,
    canRepeat: Boolean,
    repeat: (JSONObject) -> Unit
) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("LAST ORDERS • TAP ONE TO ORDER IT AGAIN", color = Color(0xFF8FE39D), fontWeight = FontWeight.ExtraBold)
        // Cards stay visible but untappable while canRepeat is false, so this line explains why
        // taps do nothing.
        if (!canRepeat) Text("Enter the customer's name first.", color = Color(0xFFFFD27F))
        for (index in 0 until orders.length()) {
            // getJSONObject throws if an element is not an object, unlike the opt* reads below.
            val order = orders.getJSONObject(index)
            Surface(
                modifier = Modifier.fillMaxWidth().clickable(enabled = canRepeat) { repeat(order) },
                shape = RoundedCornerShape(10.dp),
                color = Color(0xFF2A3644)
            ) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) takes the leftover width, pushing the total to the card's right
                    // edge.
                    Column(Modifier.weight(1f)) {
                        Text(
                            "#${order.optInt("displayNumber")} • ${WHEN.format(Date(order.optLong("createdAt")))}",
                            color = Color.White,
                            fontWeight = FontWeight(600)
                        )
                        // optString yields an empty string when orderType is absent, leaving this
                        // line blank.
                        Text(order.optString("orderType").uppercase(), color = Color(0xFF9FD7D2), style = MaterialTheme.typography.bodySmall)
                    }
                    // totalCents is read as whole cents and defaults to 0 when missing.
                    Text(Money.format(order.optInt("totalCents")), color = Color.White, fontWeight = FontWeight(700))
                }
            }
        }
    }
}
