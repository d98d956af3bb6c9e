/*
 * PartyRowButton turns a fixed amount into the label content of a row-scoped control, with the
 * variant id choosing the format: a plain number, money, a prefixed word label, minutes, a
 * percentage or a stacked two-line column. Both values are fixed at construction, so showing a
 * different label needs a new instance. Money formatting comes from two helpers, Driver.money for
 * ids 1–2 and LiveV2Codec.money for ids 6, 7, 9 and 10.
 */
package com.tordetix.v1

import androidx.compose.ui.unit.sp

// Button label content: classId picks the label variant, amount is the value it shows.
internal class PartyRowButton(private val amount: Int, private val classId: Int) {

    /**
     * The lambda is built once per instance and reads only the two constructor values, so the same
     * label is drawn on every recomposition. The RowScope receiver means it can only be invoked
     * inside a RowScope content slot.
     */
    val content: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        when (classId) {
            // Ids 0 and 8 produce identical text, while 3 and 15 differ only in size and weight.
            0 -> { androidx.compose.material3.Text(amount.toString(), fontSize = 22.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, modifier = androidx.compose.ui.Modifier) }
            1 -> { androidx.compose.material3.Text(Driver.money(amount), modifier = androidx.compose.ui.Modifier) }
            2 -> { androidx.compose.material3.Text("TIP ${Driver.money(amount)}", fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, modifier = androidx.compose.ui.Modifier) }
            3 -> { androidx.compose.material3.Text(amount.toString(), fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, modifier = androidx.compose.ui.Modifier) }
            // The format pads to two digits, so 5 shows as ":05" and 30 as ":30". A value of 100
            // or more prints all of its digits.
            4 -> { androidx.compose.material3.Text(":%02d".format(amount), fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, modifier = androidx.compose.ui.Modifier) }
            5 -> { androidx.compose.material3.Text(amount.toString(), modifier = androidx.compose.ui.Modifier) }
            // An amount of zero or below shows "TAKE CASH" instead of a money value.
            6 -> { androidx.compose.material3.Text("TAKE ${if (amount > 0) LiveV2Codec.money(amount) else "CASH"}", fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, modifier = androidx.compose.ui.Modifier) }
            7 -> { androidx.compose.material3.Text("TIP ${LiveV2Codec.money(amount)}", fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, modifier = androidx.compose.ui.Modifier) }
            8 -> { androidx.compose.material3.Text(amount.toString(), fontSize = 22.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, modifier = androidx.compose.ui.Modifier) }
            9 -> { androidx.compose.material3.Text("EXACT\n${LiveV2Codec.money(amount)}", modifier = androidx.compose.ui.Modifier) }
            10 -> { androidx.compose.material3.Text(LiveV2Codec.money(amount), modifier = androidx.compose.ui.Modifier) }
            // The small line height with maxLines 2 keeps a wrapped label to two tight lines.
            11 -> { androidx.compose.material3.Text("OLD LOCAL ORDERS ($amount)", color = Look.ink, fontSize = 13.sp, maxLines = 2, textAlign = androidx.compose.ui.text.style.TextAlign.Center, lineHeight = 14.sp, modifier = androidx.compose.ui.Modifier) }
            12 -> { androidx.compose.material3.Text("$amount%", style = androidx.compose.material3.MaterialTheme.typography.headlineMedium, modifier = androidx.compose.ui.Modifier) }
            13 -> { androidx.compose.foundation.layout.Column(horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally, verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, modifier = androidx.compose.ui.Modifier) {
            androidx.compose.material3.Text("QTY $amount", color = androidx.compose.ui.graphics.Color.White, fontSize = 21.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, modifier = androidx.compose.ui.Modifier)
            // The hint is a smaller, translucent white line stacked under the quantity.
            androidx.compose.material3.Text("TAP = HOW MANY", color = androidx.compose.ui.graphics.Color(0xCCFFFFFF), fontSize = 10.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, modifier = androidx.compose.ui.Modifier)
            } }
            14 -> { androidx.compose.material3.Text("SPLIT $amount WAYS", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, modifier = androidx.compose.ui.Modifier) }
            // Any id outside 0–15 falls to the default after this line, which shows "NO TIP" for 0
            // and otherwise a percent sign before the amount, so 15 gives "%15".
            15 -> { androidx.compose.material3.Text(amount.toString(), fontSize = 20.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold, modifier = androidx.compose.ui.Modifier) }
            else -> { androidx.compose.material3.Text(if (amount == 0) "NO TIP" else "%$amount", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, modifier = androidx.compose.ui.Modifier) }
        }
    }
}
