package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.util.ArrayList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Restart lambda shared by two composables:
 *  - kind 0 → Offers.PayTenderRow(items, tender, selected, modifier, compact, onTender, onEvenSplit)
 *  - kind 1 → DiscountDialog with the captured flags and callbacks */
class PayTenderSlotComposable private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val selected: Boolean,
    val third: Any?,
    val compact: Boolean,
    val fourth: Any?,
    val fifth: Any?
) {
    /**
     * Arguments arrive in PayTenderRow's order and are stored straight through; kind is fixed to
     * 0.
     */
    constructor(
        items: ArrayList<*>,
        tender: String,
        selected: Boolean,
        modifier: Modifier,
        compact: Boolean,
        onTender: (String) -> Unit,
        onEvenSplit: () -> Unit,
    ) : this(0, items, tender, selected, modifier, compact, onTender, onEvenSplit)

    /**
     * Fields are laid out so invoke passes fifth, third and fourth in the same order they arrive
     * here; kind is fixed to 1.
     */
    constructor(
        selected: Boolean,
        compact: Boolean,
        first: (Int, String, String) -> Unit,
        second: (Int, com.tordetix.v1.Offer, Boolean) -> Unit,
        fifth: () -> Unit,
        third: () -> Unit,
        fourth: () -> Unit,
    ) : this(1, first, second, selected, third, compact, fourth, fifth)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> { Offers.PayTenderRow(first as java.util.ArrayList<*>, second as String, selected, third as Modifier, compact, fourth as (String) -> Unit, fifth as () -> Unit) }
            else -> { DiscountDialog(selected, compact, first as (Int, String, String) -> Unit, second as (Int, com.tordetix.v1.Offer, Boolean) -> Unit, fifth as () -> Unit, third as () -> Unit, fourth as () -> Unit) }
        }
    }
}

/** A loyalty offer (coupon) as the store server sends it on the member ("code", "name"; see [Offers.MemberOffersPanel]). */
typealias Offer = org.json.JSONObject

/**
 * The quick discount dialog ([PayTenderSlotComposable] kind 1), read from its call: the SELECTED
 * ITEM key works when [selected]; a percent key hands (percent, "ITEM"/"ORDER", reason) to
 * [onPreset]; the chosen loyalty offer ([Loyalty.chosen] with its coupon_code) goes to [onOffer]
 * with whether it is for the selected item; OTHER AMOUNT runs [onOther], REMOVE runs [onRemove],
 * ✕ runs [onClose]. [compact] makes the keys lower.
 */
@Composable
fun DiscountDialog(
    selected: Boolean, compact: Boolean, onPreset: (Int, String, String) -> Unit, onOffer: (Int, Offer, Boolean) -> Unit,
    onOther: () -> Unit, onRemove: () -> Unit, onClose: () -> Unit,
) {
    val target = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(if (selected) "ITEM" else "ORDER") }
    val reason = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    val keyH = if (compact) 44.dp else 60.dp
    androidx.compose.ui.window.Dialog(onClose) {
        androidx.compose.material3.Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp), color = Color(0xFF20262B)) {
            Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("DISCOUNT", Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.ExtraBold)
                    PosCloseButton(onClose)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for ((k, l) in listOf("ITEM" to "SELECTED ITEM", "ORDER" to "WHOLE ORDER")) {
                        androidx.compose.material3.Button({ target.value = k }, Modifier.weight(1f).height(keyH), enabled = k != "ITEM" || selected,
                            colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = if (target.value == k) Color(0xFF1685F8) else Color(0xFF394149))) { Text(l) }
                    }
                }
                PosOutlinedTextField(reason.value, { reason.value = it }, { Text("Reason") }, Modifier.fillMaxWidth(), singleLine = true)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (p in listOf(5, 10, 15, 20, 25, 50)) {
                        androidx.compose.material3.Button({ onPreset(p, target.value, reason.value.trim()) }, Modifier.weight(1f).height(keyH)) { Text("$p%") }
                    }
                }
                val offer = Loyalty.chosen?.takeIf { it.optString("coupon_code").isNotBlank() }
                if (offer != null) {
                    androidx.compose.material3.Button({ onOffer(0, offer, target.value == "ITEM") }, Modifier.fillMaxWidth().height(keyH)) {
                        Text("🎟 " + offer.optString("coupon_code"), fontWeight = FontWeight.Bold)
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    androidx.compose.material3.OutlinedButton(onOther, Modifier.weight(1f).height(keyH)) { Text("OTHER AMOUNT", color = Color.White) }
                    androidx.compose.material3.OutlinedButton(onRemove, Modifier.weight(1f).height(keyH)) { Text("REMOVE DISCOUNT", color = Color.White) }
                }
            }
        }
    }
}
