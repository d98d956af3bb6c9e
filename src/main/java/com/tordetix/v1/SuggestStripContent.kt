/*
 * Draws the inside of the suggestion card as three stacked parts: a spoken offer line, a row of
 * pick chips, and an optional usual-order line. The offer text comes from a custom line stored in
 * Suggest.lines for the found item, or else is built from the MEAL and ITEM picks. Chip taps call
 * meal for MEAL picks and add for item picks, and the usual row calls add too. All prices pass
 * through CardFees.cardPrice before formatting.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** The card's inside: the big "say this to the customer" line with its dismiss, then the pick buttons, then
    the member's usual underneath if there is one. [u] holds the usual's tally ("times" of the last "of" visits). */
@Composable
fun SuggestStripContent(found: Pair<Line, List<Suggest.Pick>>?, usualItem: MenuItem?, member: JSONObject?,
    orange: Color, db: TordetixDb, meal: (Suggest.Pick) -> Unit, add: (MenuItem) -> Unit, u: JSONObject) {
    Column(Modifier.padding(start = 9.dp, top = 6.dp, end = 6.dp, bottom = 8.dp)) {
    Row(verticalAlignment = Alignment.Top) {
        Column(Modifier.weight(1f)) {
            Text("\uD83D\uDCAC SAY TO THE CUSTOMER", color = orange, fontSize = 11.sp,
                 fontWeight = FontWeight.ExtraBold, letterSpacing = 0.6.sp)
            // Without a found line and its picks, only the header shows here, and the chip row
            // below is skipped too.
            found?.let { (line, picks) ->
                val custom = Suggest.lines[line.item.id]?.takeIf { it.isNotBlank() }
                // A non-blank custom line wins; otherwise the phrasing depends on the picks, using
                // the first MEAL pick and all ITEM picks.
                val msg = custom ?: run {
                    val mp = picks.firstOrNull { it.what == "MEAL" }; val ip = picks.filter { it.what == "ITEM" }
                    val n = line.item.name
                    // Formats a base price as the card price to two decimals.
                    val p = { x: Double -> "$%.2f".format(CardFees.cardPrice(db, x)) }
                    when {
                        // One MEAL pick and no ITEM picks gives only the meal offer.
                        mp != null && ip.isEmpty() -> "Would you like to make that ${Suggest.nice(n)} a meal with a side and a drink? It's only ${p(mp.price)} more."
                        // A MEAL pick plus any ITEM picks offers the meal and then the first item
                        // as an alternative.
                        mp != null -> "Would you like to make that ${Suggest.nice(n)} a meal for just ${p(mp.price)} more? Or add ${Suggest.nice(ip[0].label)}?"
                        // With no MEAL pick, one ITEM pick names its own price, and otherwise the
                        // first two item labels are offered with no price.
                        ip.size == 1 -> "Would you like to add ${Suggest.nice(ip[0].label)} for ${p(ip[0].price)}?"
                        else -> "Can I get you ${Suggest.nice(ip[0].label)} or ${Suggest.nice(ip[1].label)} with that?"
                    }
                }
                // The line is quoted and capped at three lines so a long custom text can't push
                // the chips off the card.
                Text("\"$msg\"", color = Look.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold, lineHeight = 19.sp,
                     overflow = TextOverflow.Ellipsis, maxLines = 3)
            }
        }
        // Dismiss button
        Box(Modifier.size(44.dp).background(Color(0xFFE6E9EC), RoundedCornerShape(8.dp))
            .clickable { }, contentAlignment = Alignment.Center) {
            Text("\u2715", color = Look.muted, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold) }
    }
    found?.let { (_, picks) ->
        Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            // Chips are laid out in the picks' order.
            for (p in picks) {
                // MEAL chips are green. For other chips, posGroupColor of the category and the
                // group setting, then that result and the item setting, go through
                // storedButtonColor, and the final color is blended 20% toward a dark slate.
                val col = if (p.what == "MEAL") Look.green else lerp(storedButtonColor(
                    storedButtonColor(posGroupColor(p.item?.category ?: ""),
                        db.setting("menu_group_color:${p.item?.category ?: ""}", "")),
                    db.setting("menu_item_color:${p.item?.id ?: ""}", "")), Color(0xFF1A2229), 0.2f)
                // A MEAL chip is wider and its price is shown as an add-on
                val price = (if (p.what == "MEAL") "+" else "") + "$%.2f".format(CardFees.cardPrice(db, p.price))
                // MEAL chips get weight 1.4 against 1 for the rest, so beside one item chip a meal
                // chip takes about 58% of the row.
                Suggest.Chip(p.label, price, col, Modifier.weight(if (p.what == "MEAL") 1.4f else 1f)) {
                    if (p.what == "MEAL") meal(p) else p.item?.let(add)
                }
            }
        }
    }
    // The member's usual order, as a second line under the offer
    if (usualItem != null) {
        // Uses the first word of the trimmed member name, so "A B" gives "A"; a missing or blank
        // name falls back to "Member".
        val member = member?.optString("name")?.trim()?.split(' ')?.firstOrNull()?.ifBlank { null } ?: "Member"
        Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // With u holding times 3 and of 5 this reads "(3 of last 5 visits)"; a missing key
            // reads as 0.
            Text("\u2b50 ${Suggest.nice(member)}'s usual: ${usualItem.name} (${u.optInt("times")} of last ${u.optInt("of")} visits)",
                color = Look.ink, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis, maxLines = 2)
            // The usual's ADD chip carries no weight, so it keeps its own width and the text takes
            // the rest.
            Suggest.Chip("ADD", "$%.2f".format(CardFees.cardPrice(db, usualItem.price)), Look.blue, Modifier) { add(usualItem) }
        }
    }
    }
}
