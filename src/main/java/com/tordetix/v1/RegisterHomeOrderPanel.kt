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
import org.json.JSONObject

/** The kiosk orders on the store server that are still open, so not paid yet. */
fun Loyalty.unpaid(db: TordetixDb): List<JSONObject> {
    val checks = list(connection(db))
    return (0 until checks.length()).map { checks.getJSONObject(it) }.filter {
        it.optString("status") == "OPEN" && it.optJSONObject("info")?.optString("source") == "KIOSK"
    }
}

/** The kiosk bar on the register home: kiosk orders left unpaid for 20 s (polled every 5 s, a
 *  beep for each new one). A tap opens the first one on the order screen to take its payment;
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
            // The order screen opens the home's live check ([PosOrderScreen]'s toGoOpen).
            { c -> liveCheck.value = c.optString("id") },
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
