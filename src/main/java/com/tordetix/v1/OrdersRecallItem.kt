/*
 * Draws one order from the shown list as a full-width rounded card in a lazy list, picking the
 * order JSON by the index passed to invoke. The class holds shared Compose state (selection, busy
 * flag, rows, pending open request, message, tab) and hands it to the click handlers and to
 * OrdersRecallItemContent, which draws the card body. Whether the card looks selected depends on
 * its id matching selectedId, and the double-click handler also receives whether the order's
 * status counts as active.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class OrdersRecallItem(
    private val shown: ArrayList<JSONObject>,
    private val ticketItems: Int,
    private val scope: CoroutineScope,
    private val onOpen: (String) -> Unit,
    private val db: TordetixDb,
    private val selectedId: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val rows: MutableState<List<JSONObject>>,
    private val askOpen: MutableState<String?>,
    private val message: MutableState<String>,
    private val whenText: (JSONObject) -> String,
    private val tab: MutableState<String>,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within the bounds of shown, or the list lookup throws.
        val t = shown[index]
        val id = t.optString("id")
        val getInfoObj = t.optJSONObject("info")
        val status = t.optString("status")
        // Only OPEN and PAYING count as active; any other or missing status does not.
        val isActive = status == "OPEN" || status == "PAYING"
        // Rows are compared by id, so rows sharing an id would all look selected.
        val selected = (selectedId.value) == id
        val rowBg = (if (selected) Color(4293587967) else Color.White)
        val rowRadius = RoundedCornerShape(16.dp)
        // A selected row drops its shadow and shows a thicker blue border instead.
        val rowElevation = if (selected) 0.dp else 1.dp
        val rowBorder = (if (selected) BorderStroke(
            3.dp,
            Look.blue
        ) else BorderStroke(1.dp, Color(4292731881)))
        // The state holders busy, rows, askOpen and message are not keys, so the cached handler
        // keeps the same holders across recompositions.
        val onDoubleClick = remember(isActive, ticketItems, scope, onOpen, db, id) {
            openTicketClick(
                ticketItems,
                busy,
                rows,
                askOpen,
                message,
                db,
                id,
                onOpen,
                scope,
                isActive,
            )
        }
        // Keyed on selected so the handler is rebuilt whenever this row's selection flips.
        val onClick = remember(selected, id) {
            selectionClick(selected, id, selectedId, 1)
        }
        // A tap toggles the selection, a double tap opens the ticket.
        Surface(
            modifier = Modifier.fillMaxWidth().padding(top = 7.dp).combinedClickable(
                onDoubleClick = onDoubleClick,
                onClick = onClick
            ),
            shape = rowRadius,
            color = rowBg,
            shadowElevation = rowElevation,
            border = rowBorder,
        ) {
            // The object built from the order and its status is invoked at once to draw the card
            // body.
            OrdersRecallItemContent(
                t,
                getInfoObj,
                whenText,
                db,
                isActive,
                status,
                selected,
                tab
            )()
        }
    }
}
