package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// A full-service server's tips on the table map: MY TIPS (today's tips) and MY CARD TIPS (a tip on
// each card payment of today, before banking out).

private var cardsShown by mutableStateOf(false)
private var tipsShown by mutableStateOf(false)
private var tipPin by mutableIntStateOf(0)

/** True while MY CARD TIPS is open. */
var FullService.showCards: Boolean
    get() = cardsShown
    set(value) { cardsShown = value }

/** True while MY TIPS is open. */
var FullService.showTips: Boolean
    get() = tipsShown
    set(value) { tipsShown = value }

/** The store's tip limit in percent of a card payment; a bigger tip needs a manager's PIN (0: none). */
var FullService.tipPinPct: Int
    get() = tipPin
    set(value) { tipPin = value }

/** The signed-in server's card payments of today on the store server, each with its check, table,
 *  amount, tip, intent and whether it was refunded or marked no tip. */
suspend fun FullService.myCards(db: TordetixDb): List<JSONObject> = withContext(Dispatchers.IO) {
    arr(Loyalty.call(Loyalty.connection(db), "/api/v2/banks/my-cards?employee=${Loyalty.enc(who().first)}&since=${dayStart(0)}").optJSONArray("cards"))
}

/** Loads the card payments into [cards], or why they could not load into [msg]. */
suspend fun loadMyCards(db: TordetixDb, msg: MutableState<String>, cards: MutableState<List<JSONObject>>) {
    try {
        cards.value = loadMyCards(db)
        if (cards.value.isEmpty()) msg.value = "No card payments today"
    } catch (e: Exception) {
        msg.value = FullService.error(e)
    }
}

/** MY CARD TIPS' save: [tip] (cents) on the picked card payment, or on [receipt] when given, by
 *  [saveCardTip]; [zero] saves it as NO TIP. */
@Suppress("UNCHECKED_CAST")
internal fun myCardTipsDialogSave(
    tip: Int, scope: CoroutineScope, pick: MutableState<*>, busy: MutableState<*>, msg: MutableState<*>, db: TordetixDb,
    digits: MutableState<*>, cards: MutableState<*>, approvedBy: String, receipt: JSONObject?, zero: Boolean,
) {
    val c = receipt ?: pick.value as JSONObject? ?: return
    (busy as MutableState<Boolean>).value = true
    scope.launch {
        saveCardTip(c, zero, tip, db, approvedBy, msg as MutableState<String>, pick as MutableState<JSONObject?>,
            digits as MutableState<String>, cards as MutableState<List<JSONObject>>, busy)
    }
}

/** MY CARD TIPS: today's card payments of the signed-in server ([MyCardTipRow], "No tip OK" on
 *  one without a tip); the one tapped takes its tip on the keypad, SAVE ([MyCardTipButton], over
 *  the store's limit after a manager's PIN) or NO TIP ($0). */
@Suppress("UNCHECKED_CAST")
@Composable
fun MyCardTipsDialog(db: TordetixDb, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val cards = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val msg = remember { mutableStateOf("") }
    val pick = remember { mutableStateOf<JSONObject?>(null) }
    val digits = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val needPin = remember { mutableStateOf(false) }
    val fmt = remember { SimpleDateFormat("h:mm a", Locale.US) }
    val tip = ((digits.value.toDoubleOrNull() ?: 0.0) * 100).roundToInt()
    // Loads when shown, and again once a save or a "No tip OK" is through.
    LaunchedEffect(busy.value) { if (!busy.value) resumeMyCardTipsLoad(db, msg, cards) }
    AlertDialog(onDismiss,
        confirmButton = { TextButton(onDismiss, content = `ComposableSingletons$TablesKt`.lambda_39) },
        title = `ComposableSingletons$TablesKt`.lambda_40,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (msg.value.isNotBlank()) Text(msg.value, fontWeight = FontWeight.Bold)
                Column(Modifier.fillMaxWidth().heightIn(max = 240.dp).verticalScroll(rememberScrollState())) {
                    cards.value.forEach { c ->
                        val picked = pick.value?.optString("intent_id") == c.optString("intent_id")
                        Surface(Modifier.fillMaxWidth().clickable { pick.value = c; digits.value = "" },
                            color = if (picked) Color(0xFFD6E6FF) else Color(0xFFF3F6FA)) {
                            MyCardTipRow(c, fmt, FullService.missingTip(c) && !c.optBoolean("no_tip_ok"), 0, scope, db, busy, msg as MutableState<String?>)
                        }
                    }
                }
                pick.value?.let { c ->
                    Text("Tip on order #${c.optString("order_no")}: $${digits.value.ifBlank { "0" }}", fontWeight = FontWeight.ExtraBold)
                    PosKeypad(digits.value, { digits.value = it }, allowDecimal = true, maxValue = 1000.0, keyHeight = 48, maxDecimals = 2)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        MyCardTipButton(pick, tip, scope, db, busy, needPin, msg, digits, cards)
                        OutlinedButton({ myCardTipsDialogSave(0, scope, pick, busy, msg, db, digits, cards, "", null, true) },
                            enabled = !busy.value, content = `ComposableSingletons$TablesKt`.lambda_41)
                    }
                }
            }
        })
    // The manager's PIN closes the ask and saves the tip as the first commit's CardTipsSaveAction does (the approver read then).
    if (needPin.value) ManagerPinOnlyDialog("TIP OVER ${FullService.tipPinPct}% • MANAGER PIN", { needPin.value = false }, "TAKE_PAYMENT",
        onVerified = CardTipsSaveAction(tip, needPin, pick as MutableState<String>, busy as MutableState<Int?>, msg as MutableState<Boolean?>,
            digits as MutableState<String?>, cards as MutableState<String?>, db, scope))
}

/** MY TIPS: the signed-in server's tips of today ([loadMyTips]), printed on the receipt printer. */
@Composable
fun TipsDialog(db: TordetixDb, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val text = remember { mutableStateOf("") }
    val msg = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { loadMyTips(db, text) }
    AlertDialog(onDismiss,
        confirmButton = {
            // The first commit's [LookSyncAction] (its last kind): the tips on this station's receipt printer.
            Button(enabled = text.value.isNotBlank(), onClick = LookSyncAction(7, scope, db, text as MutableState<Any?>, msg as MutableState<Any?>)) { Text("PRINT") }
        },
        dismissButton = { TextButton(onDismiss, content = `ComposableSingletons$TablesKt`.lambda_39) },
        title = `ComposableSingletons$TablesKt`.lambda_36,
        text = {
            Column {
                ReportTextView(text.value.ifBlank { "Loading…" }, paper = true)
                if (msg.value.isNotBlank()) Text(msg.value, fontWeight = FontWeight.Bold)
            }
        })
}
