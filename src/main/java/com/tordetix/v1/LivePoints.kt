package com.tordetix.v1

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The points the current order will earn, shown on the register while the
 * order is rung up. They come from the tenant's loyalty settings applied to
 * the live order total.
 */
object LivePoints {
    /** Loyalty settings, set by [forRegister]. Null until the first read lands. */
    @Volatile var cfg: org.json.JSONObject? = null; internal set
    @Volatile var readAt: Long = 0L

    var shown by mutableIntStateOf(0)
        internal set

    /** Points a given total would earn: total * points_per_dollar, rounded, floor 0. */
    fun of(cfg: org.json.JSONObject?, totalCents: Long): Int {
        if (cfg == null) return 0   // not loaded yet: don't promise points we can't compute
        // Loyalty is off unless the settings say otherwise, so a missing "enabled" earns nothing.
        if (!cfg.optBoolean("enabled", false)) return 0
        // A missing rate counts as 1x. At 2x a $12.34 total gives (1234*2 + 50) / 100 = 25 points.
        val ppd = cfg.optInt("points_per_dollar", 1)
        // HALF_UP, so a $0.50 total at 1x shows one point rather than none.
        val pts = (totalCents * ppd + 50) / 100
        // A negative total or rate would give negative points; they clamp to 0, which [Card] then
        // hides.
        return pts.toInt().coerceAtLeast(0)
    }

    /** Loads the loyalty settings into [cfg]; a failed read resets [readAt]. */
    fun forRegister(scope: CoroutineScope, db: TordetixDb) {
        // [cfg] is volatile so the register sees the new settings once this coroutine writes them.
        scope.launch {
            // On failure [cfg] keeps whatever it last held, so [of] goes on using the previous
            // settings.
            runCatching { Loyalty.settings(db) }
                .onSuccess { cfg = it }
                .onFailure { readAt = 0L }
        }
    }

    /** Card with the animated point count; shows nothing when there are no points. */
    @Composable
    fun Card(points: Int, customer: JSONObject?, modifier: Modifier = Modifier) {
        // Returning before the animation drops its state, so when points reappear they show at
        // once rather than counting up.
        if (points <= 0) return
        val animated by animateIntAsState(points, tween(durationMillis = 500), label = "points")
        // The first name is the text before the first space. A missing or blank name yields "",
        // which selects the generic line below.
        val firstName = (customer?.optString("name") ?: "").trim().split(" ").firstOrNull() ?: ""
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(Color(0xFFFFF4E8), RoundedCornerShape(16.dp))
                .border(2.dp, Color(0xFFF2A25C), RoundedCornerShape(16.dp))
                .padding(horizontal = 18.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("\u2b50", fontSize = 34.sp)
            Spacer(Modifier.width(12.dp))
            Column {
                Text(
                    "+$animated",
                    color = Color(0xFFD9470F),
                    fontSize = 44.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 46.sp,
                )
                Text(
                    "points on this order",
                    color = Color(0xFF3B2A1A),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    if (customer != null) {
                        if (firstName.isNotBlank()) "$firstName, they go on your rewards" else "They go on your rewards"
                    } else {
                        "Give your phone when you pay to keep them"
                    },
                    color = Color(0xFF6B5540),
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                )
            }
        }
    }
}
