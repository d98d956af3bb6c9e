package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import org.json.JSONObject

/** Recomposes the reward level buttons with the captured arguments; both kinds do the same. */
class LoyaltyLambda28(
    private val reward: JSONObject,
    private val rewardId: Long,
    private val flagA: Boolean,
    private val flagB: Boolean,
    private val callback: (org.json.JSONObject?) -> Unit,
    private val flags: Int,
    private val kind: Int,
) : kotlin.jvm.functions.Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, index: Int) {
        // OR-ing 1 into the changed flags forces the callee to recompose rather than skip. The
        // index and kind are not used.
        Offers.RewardLevelButtons(this.reward, this.rewardId, this.flagA, this.flagB, this.callback, composer, updateChangedFlags(this.flags or 1))
    }
}
