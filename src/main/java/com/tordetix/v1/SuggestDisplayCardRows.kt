/*
 * Draws one of three Compose card layouts, reading the two constructor values per kind: a centered
 * meal upsell with a formatted amount, a store-connection status row, or an open tab row with
 * name, server, elapsed minutes and balance.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.json.JSONObject

/**
 * money and meal change meaning with kind. For 0 they are a (Long) -> Any? formatter and an
 * amount; for 1, a TordetixDb and a packed color; otherwise, a tab JSONObject and a current time.
 * A mismatch fails the cast while composing.
 */
class SuggestDisplayCardRows(
    private val money: Any,
    private val meal: Long,
    private val kind: Int
) {

    @Composable
    fun Show() {
        when (kind) {
            0 -> Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "YES, MAKE IT A MEAL",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // The formatter receives the amount in meal, and its result, whatever its type,
                // becomes text after a plus sign; for example, a formatter returning "$2.50" shows
                // "+$2.50".
                @Suppress("UNCHECKED_CAST")
                val s = "+" + (money as (Long) -> Any?)(meal)
                Text(
                    text = s,
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            1 -> Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CloudPairing.version
                // Status depends only on whether the stored lan_key setting, read with an empty
                // default, is blank: a non-blank key gives the fixed color and "SYSTEM READY",
                // while a blank one gives the packed color from meal and "CONNECT TO YOUR STORE".
                val blank = (money as TordetixDb).setting("lan_key", "").isBlank()
                // meal carries a packed Color value in this variant
                val dot = if (!blank) Color(4283883681L) else Color(meal.toULong())
                Text(
                    text = "\u25cf",
                    color = dot,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(9.dp))
                Text(
                    text = if (!blank) "SYSTEM READY" else "CONNECT TO YOUR STORE",
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }
            else -> Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val obj = money as JSONObject
                // optString yields an empty string rather than throwing when tab_name is missing.
                val s = obj.optString("tab_name")
                // weight(1f) lets the tab name take all the width left over, pushing the server
                // line and balance to the right edge.
                Text(
                    text = s,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // Elapsed minutes are meal minus seated_at, divided by 60 with Long division that
                // drops the remainder: meal 1000 and seated_at 341 give 659 / 60 = 10, so "10m"; a
                // missing seated_at counts as 0.
                Text(
                    text = obj.optString("server") + " \u2022 " + (meal - obj.optLong("seated_at")) / 60 + "m",
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
                    color = Color.White
                )
                // A missing balance_cents reads as 0 through optInt before reaching
                // CardFees.shown.
                val s1 = CardFees.shown(obj.optInt("balance_cents"))
                Text(
                    text = s1,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
