package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/**
 * Pay button label for a gift-card or store-credit balance payment: the pot that pays it and its
 * balance, plus the applied amount when the balance is below what is due.
 */
internal class PayButtonLabel(private val credit: Boolean, private val giftCard: JSONObject, private val bal: Long, private val dueCents: Long, private val amt: Long) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(rowScope: RowScope) {
    // The "(pays …)" suffix appears only when balance is below due. For example, a 500-cent
    // balance against 800 due shows the balance and then the applied amount.
    Text(
      text = (if (credit) "💳 Store credit" else ("🎁 Gift card " + giftCard.optString("masked"))) + " • " + GiftCards.money(bal) + (if (bal < dueCents) ("  (pays " + GiftCards.money(amt) + ")") else ""),
      fontWeight = FontWeight.ExtraBold,
      fontSize = 18.sp,
    )
  }
}
