package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/**
 * Result handler for the check bars: a picked check starts a new order, is loaded
 * as the live check, hides the home panel, clears the order-type prompt and
 * switches the workspace to the menu.
 */
internal fun LoyaltyJsonHandler(
    newOrder: () -> Unit,
    loadLive: (JSONObject) -> Unit,
    needsOrderType: MutableState<Boolean>,
    homeVisible: MutableState<Boolean>,
    workspace: MutableState<String>,
): (JSONObject) -> Unit = { c ->
    newOrder()
    loadLive(c)
    homeVisible.value = false
    needsOrderType.value = false
    workspace.value = "MENU"
}

/**
 * Result handler for the shared picker: closes the picker, starts a new order with
 * the picked check loaded, takes the check over and switches to the menu.
 */
internal fun SharedPickerJsonHandler(
    panels: PosPanels,
    newOrder: () -> Unit,
    loadLive: (JSONObject) -> Unit,
    takeOver: () -> Unit,
    workspace: MutableState<String>,
): (JSONObject) -> Unit = { c ->
    panels.showSharedPicker = false
    newOrder()
    loadLive(c)
    takeOver()
    workspace.value = "MENU"
}
