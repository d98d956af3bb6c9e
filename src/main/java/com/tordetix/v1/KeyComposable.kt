package com.tordetix.v1

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import org.json.JSONObject

/** Restart lambda shared by two key composables:
 *  - kind 0 → Offers.PayRewardsKey(reward, onClick, size)
 *  - kind 1 → BigNumberKey(text, size, onClick) */
class KeyComposable private constructor(
    val kind: Int,
    val value: Any,
    val onClick: () -> Unit,
    val size: Dp
) {
    /**
     * Told apart from the JSONObject constructor by the first argument's type, with size and
     * onClick swapped; fixes kind to 1, so value is always a String.
     */
    constructor(text: String, size: Dp, onClick: () -> Unit) : this(1, text, onClick, size)

    constructor(reward: JSONObject, onClick: () -> Unit, size: Dp) : this(0, reward, onClick, size)

    /** [scope] is the row the key sits in; BigNumberKey takes its share of that row. */
    @Composable
    operator fun invoke(scope: RowScope): Any? {
        when (kind) {
            // Each cast matches what that kind's constructor stored, so value's type always fits
            // its branch.
            0 -> { Offers.PayRewardsKey(value as JSONObject, onClick, size) }
            else -> { with(scope) { BigNumberKey(value as String, size, onClick) } }
        }
        return Unit
    }
}

/** A reward level of the member as a key of the pay screen, [size] high: its label (or what it
 *  takes off) and its points, as the loyalty dialog's [RewardLevelButtons] show a level. */
@Composable
fun Offers.PayRewardsKey(reward: JSONObject, onClick: () -> Unit, size: Dp) =
    Button(onClick, Modifier.fillMaxWidth().height(size), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))) {
        Text(reward.optString("label").ifBlank { "${Loyalty.money(reward.optLong("cents"))} OFF" } + " • ${reward.optInt("points")} pts",
            fontWeight = FontWeight.ExtraBold)
    }
