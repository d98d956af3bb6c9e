package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The handheld pay steps wait here (with HandheldState) while the Handheld object compiles.

/** Charge the card for the check's balance and close the sale. */
internal suspend fun payCard(state: HandheldState, db: TordetixDb, defaultType: String, req: JSONObject) {
  try {
    val r = Loyalty.pay(db, req, "CARD", req.optInt("balance_cents"), 0, null, state.tipCents)
    val intent = r.getJSONObject("intent")
    var check = r.getJSONObject("check")
    // Any status other than CAPTURED keeps the returned check and goes back to PAY so the card can
    // be retried.
    if (intent.optString("status") != "CAPTURED") {
      state.check = check
      state.banner = "Card NOT approved: " + intent.optString("detail").ifBlank { "declined" }
      state.step = "PAY"
      return
    }
    // Marker setting so the drawer entries are written only once per card intent.
    val marker = "lo_drawer_tx:" + intent.getString("intent_id")
    // A failed drawerTx leaves the marker unset, so a retry of the same intent writes the entries
    // again.
    if ((FullService.banking(db) || FullService.forServer(check)) && db.setting(marker, "") != "true") {
      val orderNo = check.optString("order_no")
      val txId = intent.getString("intent_id")
      // The drawer credit is the amount plus fees, tax on fees and rounding, without the tip, e.g.
      // 1000 + 30 + 3 - 1 = 1032 cents, booked as 10.32.
      val cents = intent.optInt("amount_cents") + intent.optInt("fee_cents") +
        intent.optInt("fee_tax_cents") + intent.optInt("rounding_cents")
      FullService.drawerTx(db, "CREDIT_CARD_SALE", cents / 100.0, orderNo,
        "Card " + intent.optString("detail") + " • order #" + orderNo + " • handheld", txId, check)
      val tip = intent.optInt("tip_cents")
      if (tip > 0) FullService.drawerTx(db, "TIP_CARD", tip / 100.0, orderNo,
        "Tip • order #" + orderNo + " • handheld", txId, check)
      db.setSetting(marker, "true")
    }
    var warn = if (r.optBoolean("offline")) {
      "Card stored offline - sent to Torvizo when the internet is back"
    } else ""
    if (check.optInt("unsent_count") > 0) {
      // The kitchen must hear it before we say "sent"; a failure is shown, never silent.
      try {
        val s = sendLiveBatch(db, check, true)
        check = s.getJSONObject("check")
      } catch (e: Exception) {
        // The card is already captured, so the sale still closes as PAID with this warning.
        warn = "KITCHEN SEND NOT CONFIRMED (" + e.message + ") - SEND it from a register"
      }
    }
    state.lastNo = check.optString("order_no")
    state.lastChange = 0
    state.lastCheckId = check.optString("id")
    state.lastCard = true
    state.receiptTo = state.info.phone
    state.banner = warn
    newOrder(state, defaultType)
    state.step = "PAID"
  } catch (e: Exception) {
    failed(state, "CARD", e)
    state.step = "PAY"
  } finally {
    // Cleared on every path, including failures.
    state.busy = false
  }
}

/** The card sale [startCardPayment] launches: [check]'s balance on the card ([payCard]); [route] picks no other reader. */
internal suspend fun HandheldPayCard(s: HandheldState, db: TordetixDb, defaultType: String, route: String?, check: JSONObject) =
  payCard(s, db, defaultType, check)

/**
 * Tender cash and close the order offline: the sale is rung immediately and the
 * banner tells whether a kitchen printer is known on this phone.
 */
private suspend fun payCash(
  db: TordetixDb, dueCents: Int, state: HandheldState, tendered: Int,
  who: String, total: Double, defaultType: String,
) {
  try {
    val no = withContext(Dispatchers.IO) {
      Offers.take(db, state.ticket.toList(), state.info, who, total, LiveV2Codec.cents(total))
    }
    // Booked only after Offers.take returns an order number; if it throws, no shift entry is
    // written.
    db.addShiftTx("CASH_SALE", dueCents / 100.0, no, "Order #" + no + " • handheld • OFFLINE")
    state.lastNo = no
    // Change owed, e.g. 2000 tendered on 1550 due gives 450.
    state.lastChange = tendered - dueCents
    state.lastCheckId = ""
    state.lastCard = false
    state.receiptTo = state.info.phone
    val plan = db.setting("offline_print_plan", "")
    state.banner = if (plan.isNotBlank()) {
      "OFFLINE - kitchen ticket printed here, sent to the server when it is back"
    } else {
      "OFFLINE - NO KITCHEN PRINTER known on this phone yet: tell the kitchen! (sent to the server when it is back)"
    }
    newOrder(state, defaultType)
    state.step = "PAID"
  } catch (e: Exception) {
    state.banner = "NOT saved: " + e.message
  } finally {
    state.busy = false
  }
}

/**
 * The handheld's PAY step for the saved check: its balance and tip, EXACT cash for it all ([onCash] with
 * the due and tip cents), CARD ([onCard]), GIFT CARD ([onGift]), TIP ([onTip]) and BACK ([onBack]);
 * the buttons wait while [busy].
 */
@Composable
fun HandheldPay(
  db: TordetixDb, state: HandheldState, busy: Boolean, onBack: () -> Unit, onCard: () -> Unit,
  onGift: () -> Unit, onTip: () -> Unit, onCash: (Any?, Any?) -> Unit,
) {
  val due = state.check?.optInt("balance_cents") ?: 0
  Column(Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
    Text("PAY • ORDER #" + state.check?.optString("order_no").orEmpty(), fontWeight = FontWeight.Bold)
    Text("DUE " + LiveV2Codec.money(due), fontWeight = FontWeight.ExtraBold, fontSize = 24.sp)
    if (state.tipCents > 0) Text("TIP " + LiveV2Codec.money(state.tipCents))
    Button({ onCash(due, state.tipCents) }, Modifier.fillMaxWidth().height(56.dp), enabled = !busy && due > 0) {
      // The first commit's cash key: EXACT and the amount.
      HandheldPayButtonContent(due + state.tipCents, due + state.tipCents, 0)(this)
    }
    Button(onCard, Modifier.fillMaxWidth().height(56.dp), enabled = !busy && due > 0) { Text("CARD", fontWeight = FontWeight.ExtraBold) }
    OutlinedButton(onGift, Modifier.fillMaxWidth(), enabled = !busy && due > 0) { Text("GIFT CARD") }
    OutlinedButton(onTip, Modifier.fillMaxWidth(), enabled = !busy) { Text("TIP") }
    TextButton(onBack, enabled = !busy) { Text("BACK") }
  }
}
