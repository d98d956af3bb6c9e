package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Green OK button of the quantity pad; falls back to [start] when the typed value is not a number. */
internal fun qtyPadOkButton(start: Int, v: MutableState<String>, ok: (Int) -> Unit): @Composable () -> Unit = {
    val onClick = remember(ok, start) { { ok(v.value.toIntOrNull() ?: start) } }
    SqButton(
        onClick = onClick,
        modifier = Modifier.height(56.dp),
        colors = ButtonDefaults.buttonColors(containerColor = OrderLook.green),
    ) {
        Text("OK")
    }
}

/** One cart line: name, modifiers, note, discount and kitchen state, then the card-priced line total. */
internal fun OrderCartLineListItemIndexed(db: TordetixDb, line: Line, qty: Int): @Composable () -> Unit = {
    Row(Modifier.padding(horizontal = 10.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // The quantity marker appears only when the quantity is above one, and it goes before
            // the name.
            Text(((if (qty > 1) " × ${qty}" else "") + line.item.name), fontWeight = FontWeight.ExtraBold, fontSize = 15.sp)
            for (mod in line.mods) {
                // Whether a modifier's price is shown depends on Pizza.modShown, but the line
                // total below counts every modifier's charged price either way.
                val priceStr = if (Pizza.modShown(mod) > 0.0) "  +$" + "%.2f".format(CardFees.cardPrice(db, mod.chargedPrice)) else ""
                Text("  " + mod.display() + priceStr, fontSize = 13.sp, color = Color(0xFF394149), lineHeight = 15.sp)
            }
            if (line.note.isNotBlank()) {
                Text("  NOTE: " + line.note, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            if (CouponShow.item(line) > 0.0) {
                // The discount is listed only here; the line total on the right is not reduced by
                // it.
                Text("  DISCOUNT -$${"%.2f".format(CouponShow.itemShown(db, line))}", fontSize = 14.sp, color = Color(0xFF12A83E), fontWeight = FontWeight.Bold)
            }
            if (line.sentToKitchen) {
                Text("sent to kitchen • tap for VOID / DISCOUNT", fontSize = 12.sp, color = Color.Gray)
            }
        }
        // Card price is applied to the item and to each modifier separately before summing.
        val lineTotal = (CardFees.cardPrice(db, line.item.price) + line.mods.sumOf { mod -> CardFees.cardPrice(db, mod.chargedPrice) }) * qty
        // For example, if the card prices are 10.40 for the item and 1.04 for one modifier, a
        // quantity of 2 shows $22.88.
        Text("$" + "%.2f".format(lineTotal), fontWeight = FontWeight.Bold)
        Text("›", modifier = Modifier.padding(start = 8.dp), color = Color.Gray, fontSize = 22.sp)
    }
}

/** Button row for a selected line: the first button acts on the line, the second dismisses. */
internal fun lineActionButtons(index: Int, line: Line, pending: MutableState<Pair<Int, Line>?>): @Composable () -> Unit = {
    Row {
        // Keyed on index and line so a tap records the current pair. It only sets pending and
        // voids nothing itself.
        val onVoid = remember(index, line) { { pending.value = index to line } }
        TextButton(onClick = onVoid) {
            Text("VOID")
        }
        val onCancel = remember { { pending.value = null } }
        TextButton(onClick = onCancel) {
            Text("CANCEL")
        }
    }
}
