package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.json.JSONObject

/**
 * Order bars of the drawer: the app orders bar followed by two check bars whose
 * picks are opened through [LoyaltyJsonHandler].
 */
@Composable
internal fun LoyaltyBarContent(
    db: TordetixDb,
    newOrder: () -> Unit,
    loadLive: (JSONObject) -> Unit,
    needsOrderType: MutableState<Boolean>,
    homeVisible: MutableState<Boolean>,
    workspace: MutableState<String>,
) {
    AppOrders.Bar(db)
    // Both check bars share the same handler, so a pick from either starts a fresh order before
    // loading the check, then leaves home for the menu.
    OpenChecks.Bar(db, true, LoyaltyJsonHandler(newOrder = newOrder, loadLive = loadLive, needsOrderType = needsOrderType, homeVisible = homeVisible, workspace = workspace))
    ParkedChecks.Bar(db, true, LoyaltyJsonHandler(newOrder = newOrder, loadLive = loadLive, needsOrderType = needsOrderType, homeVisible = homeVisible, workspace = workspace))
}
