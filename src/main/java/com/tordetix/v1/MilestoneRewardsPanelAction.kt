package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/** Content that MilestoneRewardsPanelAction re-runs: MilestoneRewardsPanel with its captured values. */
fun MilestoneRewardsPanelAction(
    milestone: JSONObject,
    flag1: Boolean,
    flag2: Boolean,
    flag3: Boolean,
    flag4: Boolean,
    onSelect: (Any?) -> Unit,
): @Composable () -> Unit = {
    Offers.MilestoneRewardsPanel(milestone, flag1, flag2, flag3, flag4, onSelect)
}
