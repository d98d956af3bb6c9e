package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** ONE PASS as the customer chooses from it: the pass's name and [dueCents], one tile a card
 *  ([OnePassChooserTile]: name, balance, and what it pays when [picked] holds its card number as
 *  true, cards paying in turn until nothing is due; a tile tapped is handed to [onPick]), then [footer]. */
@Composable
fun Offers.OnePassChooser(pass: JSONObject, picked: JSONObject, dueCents: Long, footer: @Composable () -> Unit, onPick: (String) -> Unit = {}) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("${pass.optString("name")} \u2022 ${AppInfo.fMoney(dueCents)} DUE", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        var left = dueCents
        for (c in arr(pass.optJSONArray("cards"))) {
            val on = picked.optBoolean(c.optString("card_no"))
            val pays = if (on) minOf(c.optLong("balance_cents"), left) else 0L
            left -= pays
            Box(Modifier.clickable { onPick(c.optString("card_no")) }) {
                OnePassChooserTile(!on && left <= 0, on, Color(0xFF14202C), AppInfo.fMoney(c.optLong("balance_cents")), GiftCards.title(c),
                    if (on) "PAYS ${AppInfo.fMoney(pays)}" else "", on, Color(0xFF1E7B34))()
            }
        }
        footer()
    }
}
