/*
 * Fetches the online orders that wait for a review from the store server and draws a warning bar
 * and a review dialog for them. Loyalty.Bar keeps the orders, reasons and the shown order in
 * remembered states that pollOrders fills. Tapping one of the bar's order keys puts that order in
 * showing, which opens the dialog. The reason state switches the dialog between showing the order
 * and rejecting it. A decision is sent off the main thread, and a failure stays in the dialog as a
 * red message.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** The store server's online orders that wait for a review, and its reasons for rejecting one. */
fun Loyalty.pending(db: TordetixDb): Pair<JSONArray, JSONArray> {
    // A single request to the store server's pending endpoint, made on the connection the settings
    // give.
    val r = call(connection(db), "/api/v2/online/pending")
    // A reply without "orders" or "reasons" reads as an empty array, so callers never get null
    // from here.
    return (r.optJSONArray("orders") ?: JSONArray()) to (r.optJSONArray("reasons") ?: JSONArray())
}

/**
 * The online orders that wait for a review, polled every 5 s with a beep for a new one (the first
 * commit's [pollOrders]): a bar names them; one tapped shows its lines and total, to APPROVE,
 * REJECT ORDER with one of the store's reasons, or EDIT on the order screen ([onEdit], while
 * [canEdit]); the decision goes to the store server ([sendReviewRequest]).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun Loyalty.Bar(db: TordetixDb, canEdit: Boolean, onEdit: (JSONObject?) -> Unit) {
    // These states are remembered across recompositions and handed to pollOrders, which writes
    // them while the bar reads them.
    val seen = remember { mutableStateOf<Set<String>>(emptySet()) }
    val orders = remember { mutableStateOf<JSONArray?>(null) }
    val reasons = remember { mutableStateOf<JSONArray?>(null) }
    val showing = remember { mutableStateOf<JSONObject?>(null) }
    // Null while the order is shown; the reason picked (or "") while it is being rejected.
    val reason = remember { mutableStateOf<Any?>(null) }
    val msg = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on db, so polling restarts for a new db and stops when the bar leaves the composition.
    LaunchedEffect(db) { pollOrders(db, seen, orders, reasons, showing) }
    val list = arr(orders.value)
    // With no orders the bar takes no space at all.
    if (list.isNotEmpty()) Surface(Modifier.fillMaxWidth().padding(vertical = 3.dp), shape = RoundedCornerShape(8.dp), color = Color(0xFFB45309)) {
        Row(Modifier.padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The count picks the plural: 1 gives "1 ONLINE ORDER TO REVIEW", 2 gives "2 ONLINE
            // ORDERS TO REVIEW".
            Text("\u26a0 ${list.size} ONLINE ORDER${if (list.size > 1) "S" else ""} TO REVIEW", Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.ExtraBold)
            // Only the first three orders get a key. Further ones count in the text but can't be
            // opened from the bar.
            for (o in list.take(3)) TextButton(OnlineReviewLambda4(showing as MutableState<Any?>, reason, o, 3)) {
                Text("#${o.optString("order_no")} ${o.optJSONObject("info")?.optString("name").orEmpty()}", color = Color.White)
            }
        }
    }
    // Nothing else is drawn until an order is shown; the early return skips the dialog.
    val o = showing.value ?: return
    val info = o.optJSONObject("info") ?: JSONObject()
    // Runs in the remembered scope. On success it clears the message and reason and hands showing
    // and orders to OnlineReviewLambda4 (kind 0). On failure the dialog stays open with the error
    // text in msg.
    val decide = { action: String, why: String ->
        scope.launch {
            try {
                // The server call runs on the IO dispatcher so the network never blocks the UI
                // thread.
                withContext(Dispatchers.IO) { sendReviewRequest(db, o, action, why) }
                msg.value = ""
                reason.value = null
                OnlineReviewLambda4(showing as MutableState<Any?>, orders as MutableState<Any?>, o, 0)()
            } catch (e: Exception) {
                msg.value = FullService.error(e)
            }
        }
    }
    AlertDialog({ showing.value = null },
        title = { Text("ONLINE ORDER #${o.optString("order_no")} \u2022 ${info.optString("type")} \u2022 ${info.optString("name")}", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Voided lines are left out, and a line without qty shows as 1.
                for (l in arr(o.optJSONArray("lines"))) if (!l.optBoolean("voided")) Text("${l.optInt("qty", 1)} ${l.optString("name")}")
                Text("TOTAL ${LiveV2Codec.money(o.optInt("total_cents"))}", fontWeight = FontWeight.Bold)
                // Reject mode: REJECT is enabled once a reason is picked. If the store sends no
                // reasons (length 0), it is enabled with "" so an order can still be rejected.
                if (reason.value != null) {
                    Text("Why is it rejected?", fontWeight = FontWeight.Bold)
                    val rs = reasons.value ?: JSONArray()
                    // The picked reason's button is disabled, which marks it as the chosen one.
                    for (i in 0 until rs.length()) Button({ reason.value = rs.optString(i) }, Modifier.fillMaxWidth(),
                        enabled = reason.value != rs.optString(i)) { Text(rs.optString(i)) }
                }
                // The server error from the last decision, kept until a decision succeeds.
                if (msg.value.isNotBlank()) Text(msg.value, color = Look.red)
                error.value?.let { Text(it, color = Look.red) }
            }
        },
        confirmButton = {
            if (reason.value == null) Button({ decide("APPROVE", "") }, content = `ComposableSingletons$OnlineReviewKt`.lambda_2)
            else Button({ decide("REJECT", reason.value as String) }, enabled = reason.value != "" || (reasons.value?.length() ?: 0) == 0,
                content = `ComposableSingletons$OnlineReviewKt`.lambda_4)
        },
        dismissButton = {
            Row {
                // BACK leaves reject mode and returns to the order without closing the dialog.
                if (reason.value != null) TextButton({ reason.value = null }, content = `ComposableSingletons$OnlineReviewKt`.lambda_3)
                else {
                    TextButton(OnlineReviewLambda4(showing as MutableState<Any?>, reason, o, 7), content = `ComposableSingletons$OnlineReviewKt`.lambda_1)
                    // EDIT reads the order's check afresh for the order screen (the first commit's runEditAction).
                    if (canEdit) TextButton({ runEditAction(scope, db, o, busy, error) { showing.value = null; onEdit(it) } }, enabled = !busy.value,
                        content = `ComposableSingletons$OnlineReviewKt`.lambda_5)
                    // Only hides the dialog. The order stays on the bar for a later review.
                    TextButton({ showing.value = null }, content = `ComposableSingletons$OnlineReviewKt`.lambda_6)
                }
            }
        })
}
