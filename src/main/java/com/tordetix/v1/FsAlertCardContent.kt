/*
 * Composables that draw an alert card from its JSON: a confirm-button label, a name label, and a
 * body with the name, the price and the modifier lines. Each one takes the late flag, which
 * changes the wording and enlarges the text and padding.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONArray
import org.json.JSONObject

/** Button label confirming an alert; wording depends on lateness and alert kind. */
@Composable
fun fsAlertOkLabel(a: JSONObject, late: Boolean) {
    // Late takes precedence over kind, so a late DELIVERED alert still reads OK (I WILL CHECK),
    // while non-late kinds other than DELIVERED read OK - GOING.
    Text(
        if (late) "OK (I WILL CHECK)"
        else if (a.optString("kind") == "DELIVERED") "OK" else "OK - GOING",
        fontSize = 18.sp, fontWeight = FontWeight.ExtraBold,
    )
}

/**
 * Appends " FULL" to the label when late; a missing label leaves only that suffix.
 */
@Composable
fun fsAlertNameLabel(a: JSONObject, late: Boolean) {
    Text(
        a.optString("label") + if (late) " FULL" else "",
        fontSize = 18.sp, fontWeight = FontWeight.ExtraBold,
    )
}

/** Card body: name and price row, then one line per modifier. */
@Composable
fun fsAlertCardBody(a: JSONObject, late: Boolean) {
    // The name and price share one style, 28sp when late and 20sp otherwise, so the row stays
    // level.
    val style = if (late) MaterialTheme.typography.titleLarge.copy(fontSize = 28.sp, lineHeight = 32.sp)
        else MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp)
    Column(Modifier.padding(if (late) 14.dp else 10.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween) {
            Text(a.optString("name"), Modifier.weight(1f),
                fontWeight = FontWeight.Bold,
                style = style)
            Text(CouponShow.money(a.optDouble("price")),
                fontWeight = FontWeight.Bold,
                style = style)
        }
        // A missing array or a non-object entry falls back to empty JSON, so sparse data still
        // renders.
        val mods = a.optJSONArray("modifiers") ?: JSONArray()
        for (j in 0 until mods.length()) {
            val m = mods.optJSONObject(j) ?: JSONObject()
            // PICK shows the bare name, and other actions prefix it, for example action REMOVE
            // with name Onion gives "REMOVE Onion".
            val act = if (m.optString("action") == "PICK") "" else "${m.optString("action")} "
            Text(act + m.optString("name"),
                style = if (late) MaterialTheme.typography.bodyLarge.copy(fontSize = 22.sp, lineHeight = 27.sp)
                    else MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp))
        }
    }
}
