/*
 * Reloads the orders recall panel by passing every argument unchanged to ordersRecallPanelLoad.
 * Any Exception it throws is swallowed, so a failed load reaches no caller and sets no message
 * here.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import org.json.JSONObject

private suspend fun reloadOrdersRecallPanel(
    tablesOnly: kotlin.Boolean,
    db: TordetixDb,
    tab: MutableState<kotlin.String>,
    openCount: MutableState<kotlin.Int>,
    pastDay: MutableLongState,
    paidCount: MutableState<kotlin.Int>,
    showVoid: MutableState<kotlin.Boolean>,
    rows: MutableState<kotlin.collections.List<JSONObject>>,
    message: MutableState<kotlin.String>
) {
    try {
        // tablesOnly and the state holders are passed in the same order they arrive.
        ordersRecallPanelLoad(
            tablesOnly,
            db,
            tab,
            openCount,
            pastDay,
            paidCount,
            showVoid,
            rows,
            message,
        )
    } catch (e: kotlin.Exception) {
        // Load failures are ignored.
    }
}
