/*
 * Renders one payment from a JSON object as a single bold line. The order amount adds
 * amount_cents, fee_cents, fee_tax_cents and rounding_cents, with missing keys read as 0: for
 * 1000, 50, 5 and -5 it is 1050, and a tip_cents of 200 gives a total of 1250 plus the split in
 * parentheses. A tip of zero or less omits the split but is still added to the total.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.json.JSONObject

// One payment line: tender label, optional detail, total and the order/tip split; voided payments use the second color.
val LiveChecksV2Lambda2: @Composable (JSONObject, Color, Color) -> Unit = { j, muted, ok ->
	val subtotal = j.optInt("amount_cents")
	val withFee = subtotal + j.optInt("fee_cents")
	val withTax = withFee + j.optInt("fee_tax_cents")
	val income = withTax + j.optInt("rounding_cents")
	val tip = j.optInt("tip_cents")
	val voided = j.optString("status") == "VOIDED"
	val prefix_3 = if (voided) "VOIDED \u2022 " else ""
	val ref = j.optString("processor_ref")
	val t = j.optString("tender")
	val brand = when {
		// Reference prefixes are checked before the tender, so a reference starting DC:, ONLINE:
		// or STRIPE sets the label whatever the tender is; an unmatched tender shows as given,
		// minus any X: prefix.
		ref.startsWith("DC:") -> "Card \u2022 Torvizo"
		ref.startsWith("ONLINE:") -> "Card \u2022 paid online"
		ref.startsWith("STRIPE") -> "Card (old test)"
		t == "CARD" && (ref.startsWith("SIMULATED") || ref.startsWith("KIOSK-SIMULATED")) -> "Card (test)"
		t == "CARD" -> "CREDIT CARD"
		t == "CASH" -> "CASH"
		t == "HOUSE" -> "HOUSE ACCOUNT"
		t == "GIFT" -> "GIFT CARD"
		else -> t.removePrefix("X:")
	}
	val d = j.optString("detail").takeIf { it.isNotBlank() && !it.startsWith("voided") && it != "SCAN TO PAY" }
	val panelName = "$brand${
		 d?.let { text ->
			" \u2022 $text"
		} ?: ""
	}"
	val grand = "$prefix_3$panelName  ${LiveV2Codec.money(income + tip)}${
		if ( tip > 0 ) "  (order ${LiveV2Codec.money(income)} + tip ${LiveV2Codec.money(tip)})" else ""
	}"
	Text(
		text = grand,
		modifier = Modifier.padding(top = 3.dp),
		color = if (voided) ok else muted,
		fontSize = 14.sp,
		fontWeight = FontWeight.Bold
	)
}
