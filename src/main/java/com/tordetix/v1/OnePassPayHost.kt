package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * ONE PASS on the pay screen ([onPay]): the wallet of the member scanned for this check
 * ([OnePass.payWith]: their gift cards, store credit and meal plans) is offered to the cashier in
 * [OnePassPayPanel]; a card tapped there, or each card the customer picked, pays up to [dueCents]
 * through [pay] (tender, card number, dollars); a plan is used on a line through [usePlan], or
 * sold in [MealPlanSellDialog], whose result goes to [onNote].
 */
@Composable
fun Offers.OnePassPayHost(
    db: TordetixDb,
    onPay: Boolean,
    dueCents: Long,
    busy: Boolean,
    memberId: Long,
    checkId: String,
    lines: List<Line>,
    pay: (String, String, Double) -> Unit,
    usePlan: ((JSONObject, Line, Int) -> Unit)?,
    onNote: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(onPay) { onePassPayHostReset(onPay) }
    LaunchedEffect(onPay, dueCents, memberId, checkId) { onePassPayHostOffer(onPay, dueCents, db, memberId, checkId) }
    LaunchedEffect(OnePass.queue, onPay, dueCents, busy) {
        onePassPayHostQueue(OnePass.queue.filterIsInstance<JSONObject>(), onPay, dueCents, busy, pay)
    }
    LaunchedEffect(busy, dueCents, OnePass.status) { onePassPayHostStatusDue(busy, dueCents) }
    val p = OnePass.payWith
    val deciding = remember(p) { mutableStateOf<JSONObject?>(null) }
    if (onPay && p != null) Dialog(::onePassPayHostClearPayWith, DialogProperties(usePlatformDefaultWidth = false)) {
        OnePassPayPanel(p.optString("name"), p.optString("last4"), dueCents, p.optBoolean("check", true), p, lines, memberId,
            arr(p.optJSONArray("cards")), usePlan, busy, { card, cents, storeCredit -> OnePassCardResult(pay, storeCredit, card, cents)() },
            deciding).Content()
    }
    OnePass.sellPlanFor?.let { member ->
        MealPlanSellDialog(member, { OnePass.sellPlanFor = null }, { sold ->
            OnePass.sellPlanFor = null
            onNote(sold)
            scope.launch { OnePass.rescan(db) }
        }, db)
    }
}
