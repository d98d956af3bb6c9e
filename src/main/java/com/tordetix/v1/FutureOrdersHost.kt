package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The future (catering) orders over the app while [FutureUi.list] is on (RECALL's "Tomorrow: N
 * catering orders" › View): the first commit's panel ([NoSaleDialogContent]) with the store
 * server's waiting orders ([loadFutureOrdersDialog]).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppInfo.FutureOrdersHost(db: TordetixDb) {
    if (!FutureUi.list) return
    val scope = rememberCoroutineScope()
    val msg = remember { mutableStateOf<Any?>("") }
    val rows = remember { mutableStateOf<Any?>(emptyList<JSONObject>()) }
    val unused = remember { mutableStateOf<Any?>("") }
    LaunchedEffect(Unit) { loadFutureOrdersDialog(scope, db, rows as MutableState<List<JSONObject>>, msg as MutableState<String>) }
    val close = { FutureUi.list = false }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        NoSaleDialogContent(scope, db, close, msg, rows, unused, unused, 2).Content()
    }
}

/**
 * One waiting future order of the panel: when, who, total, deposit and paid; OPEN puts it on the
 * order screen ([loadFutureOrder]), to add to it or take its deposit; SEND NOW sends it to the
 * kitchen at once ([sendFutureOrder]), CANCEL keeps what was paid and CANCEL & GIVE BACK voids its
 * payments ([cancelFutureOrder]), these three after a manager's PIN.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun FutureOrderRow(order: JSONObject, db: TordetixDb, msg: MutableState<String>, rows: MutableState<List<JSONObject>>, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val ask = remember { mutableStateOf<Pair<String, suspend () -> Unit>?>(null) }
    Surface(Modifier.fillMaxWidth(), RoundedCornerShape(10.dp), Color(0xFF263544)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("#${order.optString("order_no")} \u2022 ${fWhen(order.optLong("at"))} \u2022 ${order.optString("name")}",
                color = Color.White, fontWeight = FontWeight.ExtraBold)
            Text("Total ${fMoney(order.optLong("total_cents"))} \u2022 deposit ${fMoney(order.optLong("deposit_cents"))} \u2022 paid ${fMoney(order.optLong("paid_cents"))}",
                color = Color.LightGray)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton({ scope.launch { loadFutureOrder(close, db, order, msg as MutableState<String?>) } }) { Text("OPEN", color = Color.White) }
                Button({ ask.value = "SEND NOW" to { sendFutureOrder(order, db, msg, scope, rows) } }) { Text("SEND NOW") }
                OutlinedButton({ ask.value = "CANCEL" to { cancelFutureOrder(order, db, false, msg, scope, rows) } }) { Text("CANCEL", color = Color.White) }
                OutlinedButton({ ask.value = "CANCEL & GIVE BACK" to { cancelFutureOrder(order, db, true, msg, scope, rows) } }) { Text("CANCEL & GIVE BACK", color = Color.White) }
            }
        }
    }
    ask.value?.let { (what, run) ->
        ManagerPinOnlyDialog("$what \u2022 MANAGER PIN", { ask.value = null }, managerOnly = true) {
            ask.value = null
            scope.launch { run() }
        }
    }
}
