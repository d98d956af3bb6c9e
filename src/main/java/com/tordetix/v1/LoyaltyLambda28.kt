package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/** Recomposes the reward level buttons with the captured arguments; both kinds do the same. */
class LoyaltyLambda28(
    private val reward: JSONObject,
    private val rewardId: Long,
    private val flagA: Boolean,
    private val flagB: Boolean,
    private val callback: (org.json.JSONObject?) -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // The kind is not used.
        Offers.RewardLevelButtons(this.reward, this.rewardId, this.flagA, this.flagB, this.callback)
    }
}
