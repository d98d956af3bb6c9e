/*
 * Builds table rows for gift cards, loyalty members and point history entries, reading each from a
 * JSONObject with opt getters so absent fields show as blank or zero. Each builder returns a
 * composable lambda for the caller to place, and column weights split the row width. Timestamps
 * are in seconds, scaled by 1000 for Date and formatted with the caller's SimpleDateFormat.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

fun GiftCardRows(format: SimpleDateFormat, card: JSONObject): @Composable () -> Unit = {
  Row(Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) {
    // card_no uses getString, so a card lacking it throws when composed; any status other than
    // ACTIVE follows a bullet, e.g. status CLOSED gives the pretty number then • CLOSED.
    Text(GiftCards.pretty(card.getString("card_no")) +
      if (card.optString("status") != "ACTIVE") " • ${card.optString("status")}" else "",
      modifier = Modifier.weight(1.6f), color = Color.White, fontWeight = FontWeight.Bold)
    Text(GiftCards.money(card.optLong("balance_cents")), modifier = Modifier.weight(0.7f),
      color = Color(0xFF9CE5A4), fontWeight = FontWeight.ExtraBold)
    Text(GiftCards.money(card.optLong("loaded_cents")), modifier = Modifier.weight(0.7f), color = Color.White)
    Text(GiftCards.money(card.optLong("used_cents")), modifier = Modifier.weight(0.7f), color = Color.White)
    // A null last_used shows a dash; otherwise seconds become milliseconds, e.g. 60 becomes 60000,
    // followed by a chevron.
    Text(if (!card.isNull("last_used")) format.format(Date(card.optLong("last_used") * 1000)) + "  ›" else "—",
      modifier = Modifier.weight(1f), color = Color(0xFF98C9FF))
  }
}

fun LoyaltyMemberRows(format: SimpleDateFormat, member: JSONObject): @Composable () -> Unit = {
  Row(Modifier.padding(horizontal = 14.dp, vertical = 12.dp)) {
    val name = member.optString("name")
    // Blank names show a dash; points and visits read 0 when absent.
    Text(if (name.isBlank()) "—" else name, modifier = Modifier.weight(1.3f),
      color = Color.White, fontWeight = FontWeight.Bold)
    Text(Loyalty.prettyPhone(member.optString("phone")), modifier = Modifier.weight(1f), color = Color.White)
    Text(member.optInt("points").toString(), modifier = Modifier.weight(0.6f),
      color = Color(0xFFFFD27F), fontWeight = FontWeight.ExtraBold)
    Text(member.optInt("visits").toString(), modifier = Modifier.weight(0.5f), color = Color.White)
    Text(Loyalty.money(member.optLong("spent_cents")), modifier = Modifier.weight(0.7f), color = Color.White)
    // updated_at has no null check, so a missing value reads as 0 and formats as the epoch
    // instant.
    Text(format.format(Date(member.optLong("updated_at") * 1000)) + "  ›",
      modifier = Modifier.weight(1f), color = Color(0xFF98C9FF))
  }
}

fun GiftHistoryRows(format: SimpleDateFormat, tx: JSONObject): @Composable () -> Unit = {
  Row(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
    Text(format.format(Date(tx.optLong("created_at") * 1000)), modifier = Modifier.weight(1f), color = Color.LightGray)
    val kind = tx.optString("kind")
    // Readable titles for event kinds; unknown kinds are shown as-is
    val title = mapOf(
      "JOIN" to "Joined",
      "EARN" to "Earned (order paid)",
      "REDEEM" to "Reward used",
      "REVERSE" to "Taken back (void / refund)",
      "RETURN" to "Reward given back",
      "ADJUST" to "Manual adjustment"
    )[kind] ?: kind
    // Blank order numbers become null so no stray hash appears; e.g. EARN with order_no 42 gives
    // Earned (order paid) #42.
    val orderNo = tx.optString("order_no").takeIf { it.isNotBlank() }
    Text(title + (orderNo?.let { " #$it" } ?: ""),
      modifier = Modifier.weight(1.3f), color = Color.White, fontWeight = FontWeight.Bold)
    // Only non-blank details are joined, so a missing reason or employee leaves no empty bullet.
    Text(listOf(tx.optString("reason"), tx.optString("employee"), tx.optString("station_id"))
      .filter { it.isNotBlank() }.joinToString(" • "), modifier = Modifier.weight(1.5f),
      color = Color.LightGray, maxLines = 2)
    val pts = tx.optInt("points")
    // Positive counts get an explicit plus and negatives already carry a minus; zero shows 0 pts
    // in green, since the colour test is >= 0.
    Text("${if (pts > 0) "+" else ""}$pts pts", modifier = Modifier.weight(0.6f),
      color = if (pts >= 0) Color(0xFF9CE5A4) else Color(0xFFFF8A80),
      fontWeight = FontWeight.ExtraBold)
  }
}
