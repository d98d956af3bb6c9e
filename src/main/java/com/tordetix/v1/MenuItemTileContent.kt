/*
 * Draws one menu item as a tappable tile and fills in its name, price and current promotion.
 * MenuItemTile picks the background colour from sold-out state and stored settings, then wraps
 * MenuItemTileContent in a Surface. The content puts the item name, an optional translated name
 * and the first active rule on top. A bottom row shows the cash price and either the card price or
 * a sold-out badge, and a CountBadge sits over the top-right corner. Rules and card-fee settings
 * are read from db again on each composition, so the tile tracks setting changes without being
 * rebuilt.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar

/**
 * Holds the inputs for a single render: btnH is a height in dp as a raw Float, and out switches
 * the tile to sold-out colours and the 86 badge.
 */
class MenuItemTileContent(
    val item: MenuItem,
    val btnH: Float,
    val nameSp: TextUnit,
    val out: Boolean,
    val db: TordetixDb,
    val tint: Color
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier
        val contentAlignment = Alignment.TopStart
        Box(modifier = modifier, contentAlignment = contentAlignment) {
            val modifier = Modifier
            val verticalArrangement = Arrangement.Top
            val horizontalAlignment = Alignment.Start
            Column(modifier = modifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
                // The end padding grows from 8 to 44 dp only while ItemCount shows a count for
                // this item, so the text stays clear of the CountBadge. With a translated name,
                // the item name shrinks from 0.9 to 0.78 of nameSp (20sp gives 18 or 15.6sp), and
                // tiles at least 120 dp tall allow three lines.
                Column(
                    modifier = modifier.weight(1f).fillMaxWidth(1f).padding(start = 10.dp, top = 8.dp, end = if (ItemCount.on && ItemCount.items.containsKey(item.id)) 44.dp else 8.dp),
                    verticalArrangement = verticalArrangement,
                    horizontalAlignment = horizontalAlignment,
                    content = {
                        // Translated name, shown as a second line under the item name
                        val translatedName = if (Words.on) (Lang.names(Words.lang, "items")?.optString(item.id) ?: "") else ""

                        Text(text = item.name.uppercase(), color = if (out) Color(0xFFC9CED8) else Color.White, fontSize = if (translatedName.isBlank()) nameSp * 0.9f else nameSp * 0.78f, fontWeight = FontWeight.Bold, letterSpacing = 0.3.sp, lineHeight = if (translatedName.isBlank()) nameSp * 1.05f else nameSp * 0.9f, maxLines = if (btnH >= (120f)) 3 else 2)
                        if (translatedName.isNotBlank()) {
                            // Sold-out tiles use the same grey for both lines, while live tiles
                            // fade this line to 90% white under the name.
                            Text(text = translatedName, color = if (out) Color(0xFFC9CED8) else Color.White.copy(alpha = 0.9f), fontSize = nameSp * 0.74f, fontWeight = FontWeight.SemiBold, lineHeight = nameSp * 0.86f, maxLines = 1)
                        }
                        // Name of the first rule that applies to this item right now
                        val rulesJa = Qr.rules(db)
                        val cal = Calendar.getInstance()
                        var cur: String? = null
                        for (idx in 0 until rulesJa.length()) {
                            // Entries that are not JSON objects are skipped.
                            val r = rulesJa.optJSONObject(idx) ?: continue
                            if (!Qr.applies(r, item)) continue
                            // The first rule in list order that both applies and is active now
                            // wins, and the break ignores any later matches.
                            if (Qr.activeNow(r, cal)) {
                                cur = r.optString("name")
                                break
                            }
                        }
                        cur?.takeIf { it.isNotBlank() }?.let { ruleName ->
                            Text(text = "★ " + ruleName.uppercase(), color = Color(0xFFFFD27F), fontSize = nameSp * 0.6f, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                        }
                    }
                )
                // The cash text takes all free width through weight(1f), even when empty, which
                // pushes the price or badge to the right edge. It shows only in DUAL mode with
                // cash offered, and then shows the raw item.price.
                Row(modifier = Modifier.fillMaxWidth(1f).padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 6.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, content = {
                    val cashTxt = if (CardFees.mode(db) == "DUAL" && CardFees.offerCash(db)) String.format("cash $%.2f", item.price) else ""
                    Text(text = cashTxt, modifier = Modifier.weight(1f), color = Color(0xFFB8C4CF), fontSize = nameSp * 0.62f, maxLines = 1)
                    if (out) {
                        // The sold-out badge takes the place of the card price.
                        Text("86 SOLD OUT", modifier = Modifier.background(Color(0xFFD64545), RoundedCornerShape(4.dp)).padding(horizontal = 5.dp, vertical = 1.dp), color = Color.White, fontSize = nameSp * 0.7f, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                    } else {
                        // Shows item.price after CardFees.cardPrice, with two decimals and the
                        // caller's tint.
                        Text(text = String.format("$%.2f", CardFees.cardPrice(db, item.price)), color = tint, fontSize = nameSp * 0.85f, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                    }
                })
            }
            // Declared after the Column, so the badge draws over the tile content.
            CountBadge(item.id, Modifier.align(Alignment.TopEnd).padding(start = 0.dp, top = 5.dp, end = 5.dp))
        }
    }
}

/** A menu item as a tile of the QUICK screen: a tap rings it up, or shows a sold-out item's notice. */
@Composable
fun MenuItemTile(db: TordetixDb, item: MenuItem, btnH: androidx.compose.ui.unit.Dp, nameSp: TextUnit, modifier: Modifier, onClick: () -> Unit) {
    // Read once here and used for both the colour and the tap action.
    val out = SoldOut.itemOut(item.id)
    // The default group colour is passed through the stored group colour and then the stored item
    // colour, so the item setting is applied last.
    val bc = if (out) Color(0xFF5A6170) else storedButtonColor(storedButtonColor(posGroupColor(item.category), db.setting("menu_group_color:${item.category}", "")), db.setting("menu_item_color:${item.id}", ""))
    // A tap on a sold-out item stores it in SoldOut.tapped instead of calling onClick.
    androidx.compose.material3.Surface({ if (out) SoldOut.tapped = item else onClick() }, modifier.height(btnH), shape = RoundedCornerShape(8.dp), color = bc) {
        // btnH is passed on as its raw dp value, and the name text is always white.
        MenuItemTileContent(item, btnH.value, nameSp, out, db, Color.White)()
    }
}
