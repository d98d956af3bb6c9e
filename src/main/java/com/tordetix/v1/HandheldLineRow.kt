package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A ticket row of the handheld's cart: quantity [q] and the line's name, its price for the
 *  quantity (after its discount, as the card shows it), then its modifiers and note; a line the
 *  kitchen has is marked SENT. */
@Composable
fun HandheldLineRow(db: TordetixDb, l: Line, q: Int) {
    val each = l.item.price + l.mods.sumOf { it.chargedPrice }
    // The discount is the line's, for its own quantity.
    val price = CardFees.displayTotal(db, each * q - l.discount * q / LiveV2Codec.qty(l), false)
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        Row(Modifier.fillMaxWidth()) {
            Text("$q× ${l.item.name}", Modifier.weight(1f), fontWeight = FontWeight.Bold)
            Text("$%.2f".format(price), fontWeight = FontWeight.Bold)
        }
        // The line's name and modifiers in the register's language (the first commit's WordsExternalSyntheticLambda8).
        WordsExternalSyntheticLambda8(l, 0)()
        l.mods.forEach { Text("   ${it.action} ${it.name}", fontSize = 13.sp) }
        WordsExternalSyntheticLambda8(l, 1)()
        if (l.note.isNotBlank()) Text("   * ${l.note}", fontSize = 13.sp)
        if (l.sentToKitchen) Text("SENT", color = Color(0xFF1E7D3A), fontSize = 11.sp)
    }
}
