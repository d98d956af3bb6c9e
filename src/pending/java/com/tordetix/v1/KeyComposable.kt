package com.tordetix.v1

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
