/*
 * Milestone form of the loyalty pick: a milestone id becomes the chosen entry before busy is set
 * and function runs.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class MilestoneLoyaltyPick(private val function: (JSONObject) -> Unit, private val item: JSONObject, private val state: MutableState<Boolean>) : (Long) -> Unit {
    /**
     * Milestone id 7 gives {"id":"ms:7","milestone_id":7}.
     */
    override fun invoke(milestoneId: Long) { Loyalty.chosen = JSONObject().put("id", "ms:$milestoneId").put("milestone_id", milestoneId); Offers.setLoyaltyDialogBusy(state, true); function(item) }
}
