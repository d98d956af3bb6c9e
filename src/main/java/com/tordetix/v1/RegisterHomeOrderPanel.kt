package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** The kiosk orders on the store server that are still open, so not paid yet. */
fun Loyalty.unpaid(db: TordetixDb): List<JSONObject> {
    val checks = list(connection(db))
    return (0 until checks.length()).map { checks.getJSONObject(it) }.filter {
        it.optString("status") == "OPEN" && it.optJSONObject("info")?.optString("source") == "KIOSK"
    }
}

/** The kiosk bar on the register home: kiosk orders left unpaid for 20 s (polled every 5 s, a
 *  beep for each new one). A tap opens the first one here as a new order to take its payment;
 *  HIDE drops it until the next poll; OK clears the note of an open that failed. */
@Composable
fun RegisterHomeOrderPanel(
    ticket: SnapshotStateList<Pair<MenuItem, CartLine>>, scope: CoroutineScope,
    orderTakenBy: MutableState<String?>, checkoutStage: MutableState<CheckoutStage>,
    taxExempt: MutableState<Boolean>, db: TordetixDb, needsOrderType: MutableState<Boolean>,
    posState: PosState, loyaltyJob: Array<Job?>, menu: SnapshotStateList<MenuItem>,
    partialPayments: Ref.ObjectRef<List<PartialPayment>>, orderInfo: MutableState<OrderInfo>,
    selected: MutableState<MenuItem?>, quantityDigits: MutableState<String>,
    activeOpenId: MutableState<String?>, liveCheck: MutableState<String?>,
    loyaltyMember: MutableState<JSONObject?>, orderNote: MutableState<String>,
    orderNo: MutableState<Long?>, status: MutableState<String?>, workspace: MutableState<String>,
    category: MutableState<String>, banner: MutableState<String?>, homeVisible: MutableState<Boolean>,
) {
    val firstSeen = remember { mutableStateOf<Map<String, Long>>(emptyMap()) }
    val orders = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val beeped = remember { mutableStateOf<Set<String>>(emptySet()) }
    val note = remember { mutableStateOf("") }
    LaunchedEffect(db) { kioskUnpaidPoll(db, firstSeen, orders, beeped) }
    val open = remember(db) {
        LoyaltyJsonHandler(
            NewOrderAction(
                db, posState, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt,
                needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck,
                loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible,
            ),
            { c -> loadHomeCheck(c, ticket, menu, partialPayments, liveCheck, orderNo, taxExempt, orderInfo, orderNote, banner) },
            needsOrderType, homeVisible, workspace,
        )
    }
    val first = orders.value.firstOrNull() ?: return
    Surface(
        onClick = { scope.launch { kioskUnpaidOpenFirst(db, first, { open(it as JSONObject) }, note) } },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = Look.orange,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { KioskUnpaidOrderLabel(first, orders, note) }
            if (note.value.isNotBlank()) KioskUnpaidOrderButtonAlt(first, orders, note)
            else KioskUnpaidOrderButton(first, orders, note)
        }
    }
}

/** Puts server check [c] on the register as the order being worked: its lines that are not
 *  voided, the payments already taken, its number, tax exemption, order info and note. */
private fun loadHomeCheck(
    c: JSONObject, ticket: SnapshotStateList<Pair<MenuItem, CartLine>>, menu: List<MenuItem>,
    partialPayments: Ref.ObjectRef<List<PartialPayment>>, liveCheck: MutableState<String?>,
    orderNo: MutableState<Long?>, taxExempt: MutableState<Boolean>, orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>, banner: MutableState<String?>,
) {
    val local = menu.associateBy { it.id }
    val lines = c.optJSONArray("lines") ?: JSONArray()
    for (i in 0 until lines.length()) {
        val l = lines.getJSONObject(i)
        if (!l.optBoolean("voided")) LiveV2Codec.lineFromJson(l, local).let { ticket.add(it.item to it) }
    }
    partialPayments.element = Loyalty.capturedPayments(c).map { PartialPayment(it.optString("tender"), it.optLong("amount_cents")) }
    liveCheck.value = c.optString("id")
    orderNo.value = c.optString("order_no").toLongOrNull()
    taxExempt.value = c.optBoolean("tax_exempt")
    val info = c.optJSONObject("info") ?: JSONObject()
    orderInfo.value = OrderInfo(
        type = info.optString("type"), name = info.optString("name"), phone = info.optString("phone"),
        address = info.optString("address"), instructions = info.optString("instructions"),
        table = info.optString("table_no"),
    )
    orderNote.value = info.optString("note")
    banner.value = "Order #${c.optString("order_no")} is open - take the payment"
}
