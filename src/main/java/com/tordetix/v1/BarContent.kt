/*
 * Draws one of six Compose blocks, chosen by classId: an online-orders banner, a payment status
 * line, a refund reason picker, a delete-card button, a staff row and a start-of-shift prompt.
 * first supplies the JSON fields shown, and cases 0 to 4 assert it non-null with !!. orders is a
 * shared MutableState whose value type depends on the case (a JSONArray, a Boolean, a String or a
 * Map). It is also the only way back to the caller, since clicks and typing write into it rather
 * than calling callbacks.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONArray
import org.json.JSONObject

/** Content blocks for several screens, picked by [classId]. */
class BarContent(
    private val first: JSONObject?,
    private val orders: MutableState<Any?>,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                val o = first!!
                // Case 0 needs orders.value to hold a JSONArray whose length is the count shown;
                // the S is added only above one, so a length of 3 yields "3 ONLINE ORDERS TO
                // REVIEW".
                val n = (orders.value as JSONArray).length()
                Text(
                    "\ud83d\udd14 " + n + " ONLINE ORDER" + (if ((orders.value as JSONArray).length() > 1) "S" else "") +
                        " TO REVIEW \u2022 #" + o.optString("order_no") + " " + o.optString("name") +
                        (if (o.optBoolean("has_notes")) " \u2022 HAS NOTES" else "") + "  \u2022  TAP",
                    modifier = Modifier.padding(8.dp, 7.dp),
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            1 -> {
                val o = first!!
                // Here orders.value holds a Boolean paid flag: true shows the PAID line in green,
                // and false shows the balance_cents amount still to pay in navy.
                val paid = orders.value as Boolean
                val no = o.optString("order_no")
                Text(
                    if (paid) "#" + no + " PAID \u2713"
                    else "#" + no + " - scan to pay " + Driver.money(o.optInt("balance_cents")),
                    color = if (orders.value as Boolean) green else navy,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            2 -> {
                val o = first!!
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Any tender other than exactly CASH takes the card-refund wording, including
                    // a missing one, which optString returns as empty.
                    Text(
                        "Takes " + GiftCards.money(o.optLong("amount_cents")) + " off the card and gives it back " +
                            (if (o.optString("tender") == "CASH") "IN CASH from this drawer."
                            else "to the customer's credit card (sold on the card pad: Torvizo refund; a simulated sale is only recorded)."),
                        fontWeight = FontWeight.Bold,
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        for (s in listOf("Rang twice", "Wrong amount", "Customer changed mind")) {
                            // Each chip writes its text into the same state the Reason field
                            // edits, so a chip shows as selected only while the text equals it
                            // exactly.
                            FilterChip(
                                selected = orders.value as String? == s,
                                onClick = { orders.value = s },
                                label = { Text(s) },
                            )
                        }
                    }
                    // The field reads orders.value as a non-null String, so the state must already
                    // hold a String (an empty one is fine) before this case composes.
                    PosTextField(
                        orders.value as String,
                        { orders.value = it },
                        Modifier.fillMaxWidth(),
                        label = { Text("Reason") },
                        singleLine = true,
                    )
                }
            }
            3 -> {
                val o = first!!
                // The button is enabled only at a zero balance_cents, which also covers an absent
                // key because optLong returns 0; a click sets orders.value to true.
                Button(
                    onClick = { orders.value = true },
                    enabled = o.optLong("balance_cents") == 0L,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E)),
                ) { Text("Delete card") }
            }
            4 -> {
                val o = first!!
                // The weighted cells split the width that is left after the unweighted EDIT label
                // is measured: 1.4 of 5.3 shares, about 26 percent, goes to the name.
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        o.optString("name"), Modifier.weight(1.4f),
                        color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold,
                    )
                    Text(
                        o.optString("role"), Modifier.weight(0.8f),
                        color = Color(0xFF98C9FF), fontWeight = FontWeight.Bold,
                    )
                    // orders.value must be a Map from staff id to pay details; a row without an id
                    // is looked up under 0.
                    @Suppress("UNCHECKED_CAST")
                    val pay = (orders.value as Map<Long, JSONObject>)[o.optLong("id")]
                    // A found entry shows SALARY as a yearly amount and any other pay_type as an
                    // hourly rate; with no entry, the row's own pay_type text is shown.
                    Text(
                        pay?.let {
                            if (it.optString("pay_type") == "SALARY") "SALARY " + Staff.money(it.optLong("annual_salary_cents")) + "/yr"
                            else "HOURLY " + Staff.money(it.optLong("hourly_rate_cents")) + "/h"
                        } ?: o.optString("pay_type"),
                        Modifier.weight(1.3f),
                        color = Color(0xFFBFE8C9),
                    )
                    Text(
                        if (o.optBoolean("clocked_in")) "\u23f1 CLOCKED IN" else "\u2014", Modifier.weight(1f),
                        color = if (o.optBoolean("clocked_in")) Color(0xFF8FE39D) else Color.Gray,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        if (o.optBoolean("active")) "ACTIVE" else "INACTIVE", Modifier.weight(0.8f),
                        color = if (o.optBoolean("active")) Color.White else Color(0xFFFFA9A9),
                    )
                    Text("EDIT \u203a", color = Color(0xFF98C9FF), fontWeight = FontWeight.Bold)
                }
            }
            else -> {
                // This block draws only when first is null; with a non-null first it composes
                // nothing.
                if (first == null) {
                    Text("Your own cash for this shift. The starting bank is optional (0.00 is fine).")
                    OutlinedButton(
                        onClick = { orders.value = true },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                    ) { Text("Continue") }
                }
            }
        }
    }
}
