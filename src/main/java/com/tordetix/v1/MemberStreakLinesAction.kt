package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

/** Content that MemberStreakLinesAction re-runs: MemberStreakLines with its captured values. */
fun MemberStreakLinesAction(member: JSONObject, first: Boolean, second: Boolean): @Composable () -> Unit = {
    Offers.MemberStreakLines(member, first, second)
}
