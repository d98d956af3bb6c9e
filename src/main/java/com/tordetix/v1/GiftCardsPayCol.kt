package com.tordetix.v1

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * The PAY column: the bill summary panel, then either a "working" banner
 * while a payment runs, the free hand-over button when nothing is left to
 * pay, or the cash and card buttons for the amount still owed.
 */
@Composable
fun ColumnScope.GiftCardsPayCol(
    db: TordetixDb,
    mid: Color,
    green: Color,
    blue: Color,
    cart: SnapshotStateList<JSONObject>,
    totalCents: Long,
    paidCents: Long,
    busy: MutableState<Boolean>,
    summary: @Composable () -> Unit,
    onGiveFree: () -> Unit,
    onCash: () -> Unit,
    onCard: () -> Unit,
) {
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF0F1820),
        content = summary,
    )
    // A real card pad is only used once DSI is configured; otherwise the card payment is simulated.
    val cardLabel = if (db.setting("dsi_card_ok", "false") == "true") "CREDIT CARD" else "CARD (simulated)"
    // Checked first so a running payment hides every pay button; the banner's click does nothing,
    // so no second payment can start.
    if (busy.value) {
        Big(
            if (db.setting("dsi_card_ok", "false") == "true") "INSERT / TAP THE CARD ON THE PAD…"
            else "WORKING…",
            mid, Modifier.fillMaxWidth().weight(1f)
        ) {}
    } else if (paidCents <= 0L) {
        // Reached when nothing is owed, including a zero or negative amount; the button shows the
        // bill total, not the amount owed.
        Big(
            "🎁 GIVE THE FREE " + GiftCards.money(totalCents) + " " +
                (if (cart.isEmpty()) "CARD" else "CARDS"),
            green, Modifier.fillMaxWidth().weight(1f)
        ) { onGiveFree() }
    } else {
        // Cash and card both charge the amount still owed, not the total, and split the remaining
        // height equally.
        Big(
            "💵 CASH\n" + GiftCards.money(paidCents),
            green, Modifier.fillMaxWidth().weight(1f), fontSize = 26
        ) { onCash() }
        Big(
            "💳 " + cardLabel + "\n" + GiftCards.money(paidCents),
            blue, Modifier.fillMaxWidth().weight(1f), fontSize = 26
        ) { onCard() }
    }
}
