/*
 * Lays out the ticket detail for the selected order, with a BACK button above it in compact
 * layouts. Ticket actions are routed back into the shared states. Opening goes through
 * ordersRecallOpen, money actions are stored in moneyAction, and notices go into notice.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

@Composable
internal fun OrdersRecallTicketSection(
    compact: Boolean,
    bar: RoundedCornerShape,
    db: TordetixDb,
    selected: JSONObject?,
    menu: Map<String, ProtoItem>,
    whenText: (JSONObject) -> String,
    ticketItems: Int,
    scope: CoroutineScope,
    onOpen: (String) -> Unit,
    tablesOnly: Boolean,
    selectedId: MutableState<String?>,
    busy: MutableState<Boolean>,
    tab: MutableState<String>,
    rows: MutableState<List<JSONObject>>,
    askOpen: MutableState<String?>,
    message: MutableState<String>,
    moneyAction: MutableState<String?>,
    notice: MutableState<String>
) {
    Column {
        // Clearing selectedId is all the BACK button does; it leaves the rows and the tab
        // unchanged.
        if (compact) {
            Button(
                onClick = { selectedId.value = null },
                modifier = Modifier.fillMaxWidth().padding(8.dp).height(52.dp),
                shape = bar,
                colors = recallPick(false),
                border = recallEdge(false)
            ) { Text("BACK", fontFamily = DThin, fontSize = 16.sp) }
        }
        RecallOrderTicket(
            db = db,
            order = selected,
            menu = menu,
            busy = busy.value,
            pastDate = (tab.value == "PAST DATE"),
            whenText = whenText,
            onOpen = { selected?.let { ordersRecallOpen(ticketItems, busy, rows, askOpen, message, db, it.optString("id"), onOpen, scope, false) } },
            onMoney = { moneyAction.value = it },
            tablesOnly = tablesOnly,
            onLoaded = { c -> rows.value = rows.value.map { if (it.optString("id") == c.optString("id")) c else it } },
            onNotice = { notice.value = it })
    }
}
