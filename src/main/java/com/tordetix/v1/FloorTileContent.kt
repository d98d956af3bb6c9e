/*
 * Renders floor data with Compose: a small tile body with an icon and label, and a card that
 * displays one log record read from a JSONObject. FloorLogCard builds a header row (a label badge,
 * a time, a counted status and an amount), then a reason and author line, then an order summary.
 * The order summary comes either from a nested "order" object with item lines and totals, or just
 * from a bare "order_no". Times go through WHEN.format and cent amounts through money.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject
import java.util.Date

/**
 * Stacks the icon above a one-line extra-bold label, and only the label takes the given color.
 */
@Composable
fun TableTileContent(icon: String, label: String, text: Color) {
    Column(
        Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(icon, fontSize = 20.sp, lineHeight = 22.sp)
        Text(
            label,
            color = text,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 1
        )
    }
}

/**
 * Every read uses opt accessors, so missing keys become an empty string, 0 or false rather than
 * throwing. For example, a record without "counted" shows the not-counted note.
 */
@Composable
private fun FloorLogCard(o: JSONObject, accent: Color, kind: String) {
    Column(
        Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                o.optString("label").uppercase(),
                Modifier
                    .background(accent, RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White,
                fontWeight = FontWeight.ExtraBold
            )
            // created_at is in seconds
            Text(WHEN.format(Date(o.optLong("created_at") * 1000)), fontWeight = FontWeight.Bold)
            // The kind matters only here. "NOTE" gives "note only", and any other kind gives "not
            // counted (cleared)".
            if (!o.optBoolean("counted"))
                Text(if (kind == "NOTE") "note only" else "not counted (cleared)",
                    color = Color.Gray, fontSize = 14.sp)
            // The weighted spacer takes the leftover width, so the amount sits at the right end of
            // the row.
            Spacer(Modifier.weight(1f))
            val amt = o.optLong("amount_cents")
            // The amount is shown only when it is positive, so a zero, missing or negative amount
            // leaves no text.
            if (amt > 0) Text(money(amt), fontWeight = FontWeight.Bold)
        }

        // Blank fields are dropped. A detail of "spill" with an employee of "cashier" shows as
        // "Reason: spill • by cashier".
        val parts = buildList {
            o.optString("detail").takeIf(String::isNotBlank)?.let { add("Reason: $it") }
            o.optString("employee").takeIf(String::isNotBlank)?.let { add("by $it") }
        }
        if (parts.isNotEmpty())
            Text(parts.joinToString(" • "))

        val ord = o.optJSONObject("order")
        // Without a nested order, only the bare order number is shown, and nothing at all if it is
        // blank.
        if (ord == null) {
            if (o.optString("order_no").isNotBlank())
                Text("Order #${o.optString("order_no")}", color = Color.DarkGray)
        } else {
            // A placed time appears only when created_at is positive; otherwise null drops out in
            // listOfNotNull, while "Order #" is always kept.
            val placed = ord.optLong("created_at").takeIf { it > 0 }
                ?.let { "placed ${WHEN.format(Date(it * 1000))}" }
            Text(
                listOfNotNull(
                    "Order #${ord.optString("order_no")}",
                    ord.optString("type").takeIf(String::isNotBlank),
                    ord.optString("name").takeIf(String::isNotBlank)?.let { "name: $it" },
                    ord.optString("pickup").takeIf(String::isNotBlank)?.let { "pickup $it" },
                    placed
                ).joinToString(" • "),
                fontWeight = FontWeight.SemiBold
            )

            val lines = ord.optJSONArray("lines")
            // If "lines" is absent, no item rows are drawn.
            if (lines != null) for (i in 0 until lines.length()) {
                val l = lines.getJSONObject(i)
                val mods = l.optJSONArray("modifiers")?.let { a ->
                    (0 until a.length()).map { a.getString(it) }
                } ?: emptyList()
                val note = l.optString("note").takeIf(String::isNotBlank)
                // Modifiers come first and the note last. Modifiers ["no ice"] with the note
                // "extra hot" show as "2 × Latte  (no ice, extra hot)".
                val sub = (mods + listOfNotNull(note)).joinToString(", ")
                Row(Modifier.fillMaxWidth()) {
                    // A voided line is struck through, but its total is still shown.
                    Text(
                        "${l.optInt("qty")} × ${l.optString("name")}" +
                            if (sub.isNotBlank()) "  ($sub)" else "",
                        Modifier.weight(1f),
                        textDecoration = if (l.optBoolean("voided")) TextDecoration.LineThrough else null
                    )
                    Text(money(l.optLong("total_cents")))
                }
            }
            // The paid part appears only when paid_cents is positive, and the status is always
            // appended, even when it is empty.
            Text(
                "Total " + money(ord.optLong("total_cents")) +
                    (if (ord.optLong("paid_cents") > 0)
                        " • paid " + money(ord.optLong("paid_cents")) else "") +
                    " • ${ord.optString("status")}",
                fontWeight = FontWeight.Bold
            )
        }
    }
}
