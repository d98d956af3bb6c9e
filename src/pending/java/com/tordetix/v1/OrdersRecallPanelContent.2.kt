package com.tordetix.v1

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Two-pane recall screen: the check menu pane and the order list pane. Both panes share the same
 * state holders (selectedId, rows, tab and others), so a change made in one is seen by the other.
 */
@Composable
private fun OrdersRecallPanelContent(
    leftHanded: Boolean,
    compact: Boolean,
    selected: JSONObject?,
    bar: RoundedCornerShape,
    db: TordetixDb,
    menu: kotlin.collections.Map<kotlin.String, Any?>,
    whenText: (kotlin.String) -> Any?,
    ticketItems: kotlin.Int,
    scope: CoroutineScope,
    onOpen: (JSONObject) -> Any?,
    tablesOnly: kotlin.Boolean,
    selectedId: MutableState<kotlin.String?>,
    busy: MutableState<kotlin.String?>,
    tab: MutableState<kotlin.Int>,
    rows: MutableState<kotlin.collections.List<JSONObject>>,
    askOpen: MutableState<JSONObject?>,
    message: MutableState<kotlin.String>,
    moneyAction: MutableState<kotlin.String?>,
    notice: MutableState<kotlin.String?>,
    context: Context,
    types: kotlin.collections.List<kotlin.String?>,
    shown: java.util.ArrayList<JSONObject>,
    close: kotlin.Function0<kotlin.Unit>,
    openCount: MutableState<kotlin.Int>,
    pastDay: MutableLongState,
    paidCount: MutableState<kotlin.Int>,
    showVoid: MutableState<kotlin.Boolean>,
    query: MutableState<kotlin.String>,
    typing: MutableState<kotlin.String>,
    localOrders: kotlin.Int,
    openLocal: kotlin.Function0<kotlin.Unit>,
    mine: MutableState<kotlin.Boolean>,
    typeFilter: MutableState<kotlin.String>
) {
    // leftHanded is passed straight to HandedRow; this function never reorders the panes itself.
    HandedRow(
        leftHanded,
        Modifier.fillMaxSize(),
    ) {
        // In compact mode only one pane is shown: the selected check, or the list when nothing is selected.
        if (((!compact)
                or (selected != null)
            )
        ) {
            // When both panes show, the weights 0.36 and 0.64 add up to 1, splitting the row about
            // one third to two thirds. Change both together. In compact mode the single visible
            // pane takes weight 1 and fills the row.
            Surface(
                Modifier.weight((if (compact) 1.0f else 0.36f), true).fillMaxHeight(1.0f),
                color = Color.White,
                border = null,
                shadowElevation = 4.dp,
                content = {
                    OrdersRecallPanelMenu(
                        compact,
                        bar,
                        db,
                        selected,
                        menu,
                        whenText,
                        ticketItems,
                        scope,
                        onOpen,
                        tablesOnly,
                        selectedId,
                        busy,
                        tab,
                        rows,
                        askOpen,
                        message,
                        moneyAction,
                        notice,
                    )
                }
            )
        }
        // The gap exists only when both panes are shown; in compact mode a lone pane would get a
        // stray margin.
        if (!(compact)) {
            Spacer(Modifier.width(4.dp))
        }
        // In compact mode this is the exact opposite of the menu pane's test, so exactly one pane
        // is always visible.
        if (((!compact)
                or (selected == null)
            )
        ) {
            // No shadow here: the raised menu pane's 4.dp elevation is what separates the two
            // panes.
            Surface(
                Modifier.weight((if (compact) 1.0f else 0.64f), true).fillMaxHeight(1.0f),
                color = Look.listBg,
                border = null,
                shadowElevation = 0.dp,
                content = {
                    OrdersRecallPanelList(
                        context,
                        types,
                        shown,
                        ticketItems,
                        scope,
                        onOpen,
                        db,
                        whenText,
                        tablesOnly,
                        bar,
                        compact,
                        close,
                        tab,
                        openCount,
                        pastDay,
                        paidCount,
                        showVoid,
                        rows,
                        message,
                        selectedId,
                        query,
                        typing,
                        localOrders,
                        openLocal,
                        mine,
                        typeFilter,
                        notice,
                        busy,
                        askOpen,
                    )
                }
            )
        }
    }
}
