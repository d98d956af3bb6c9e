package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * GENERAL REFUND in the manager tools: money given back without a sale. The amount on the keypad
 * ([generalRefundKeypad], in cents), a reason and how it goes back; [generalRefundPayButton] checks
 * both, a confirm runs [MainActivityLambda235]: a credit card on this register's card pad
 * (`dsi_card_ok`) is refunded there ([generalRefundSubmit]), any other is recorded on this drawer
 * and the store server; the slips print on the receipt printer and show here.
 */
@Composable
fun GeneralRefundDialog(db: TordetixDb, close: () -> Unit) {
    val cents = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val reason = remember { mutableStateOf("") }
    val tender = remember { mutableStateOf("CASH") }
    val approved = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val slips = remember { mutableStateOf<List<String>?>(null) }
    val scope = rememberCoroutineScope()
    val total = (cents.value.toLongOrNull() ?: 0L) / 100.0
    val card = db.setting("dsi_card_ok", "false") == "true"
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth(0.85f), shape = RoundedCornerShape(22.dp), color = Color(0xFFF3F6FA)) {
            Row(Modifier.padding(22.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                Box(Modifier.width(380.dp)) {
                    // A key through the first commit's cents pad (PosInputsLambda9 kind 3: no leading zero, 7 digits at most).
                    generalRefundKeypad(total, error, error.value.orEmpty()) { k -> PosInputsLambda9(k, {}, cents, 3)() }
                }
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("GENERAL REFUND", color = Navy, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
                    Text("Money back without a sale: out of this drawer, onto a gift card or to a credit card", color = Color(0xFF53667E))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (t in listOf("CASH", "GIFT CARD", "CREDIT CARD"))
                            FilterChip(tender.value == t, { tender.value = t }, { Text(t, fontWeight = FontWeight.Bold) })
                    }
                    PosOutlinedTextField(reason.value, { reason.value = it }, { Text("Reason") }, Modifier.fillMaxWidth(), singleLine = true)
                    if (busy.value) Text("Follow the card pad…", fontWeight = FontWeight.Bold)
                    slips.value?.forEach { Text(it.replace("[[B]]", "").replace('|', ' '), fontSize = 13.sp) }
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        if (slips.value == null && !busy.value) generalRefundPayButton(total, error, reason, approved)
                        OutlinedButton(onClick = close) { Text("CLOSE", fontWeight = FontWeight.Bold) }
                    }
                }
            }
        }
    }
    if (approved.value) AlertDialog(
        { approved.value = false },
        confirmButton = {
            Button(MainActivityLambda235(tender.value == "CREDIT CARD" && card, scope, db, total, approved, busy, reason,
                error, tender, slips)) { Text("REFUND") }
        },
        dismissButton = { TextButton({ approved.value = false }) { Text("BACK") } },
        title = { Text("REFUND " + CouponShow.money(total) + " • " + tender.value + "?") },
        text = { Text(reason.value.trim()) },
    )
}

/** The amount entered, large, over the refund keypad. */
@Composable
fun payPanelSurfaceContent(total: Double) {
    Text(CouponShow.money(total), Modifier.padding(14.dp), color = Navy, fontSize = 40.sp, fontWeight = FontWeight.Black)
}

/** A keypad key: clears the message and hands the key on. */
fun keypadKeyAction(k: Char, onKey: (Char) -> Unit, error: MutableState<String?>): () -> Unit = {
    error.value = null
    onKey(k)
}

/** A keypad key's face: C clears, ⌫ deletes, digits as they are. */
fun voidDialogKeyLabel(k: Char): String = if (k == 'C') "CLEAR" else k.toString()

/**
 * The slips of money given back, a store copy to sign and a customer copy: [amount] by [method]
 * ([card] when a card pad took it) for [reason], approved by [by].
 */
fun refundSlips(db: TordetixDb, amount: Double, method: String, reason: String, by: String, card: String = ""): List<String> =
    refundSlips(db, amount, method, reason, by, "GENERAL REFUND", "", card)

/** [refundSlips] titled [kind] (REFUND, VOID), for order [orderNo] when one is given. */
fun refundSlips(db: TordetixDb, amount: Double, method: String, reason: String, by: String, kind: String, orderNo: String, card: String): List<String> {
    val now = SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US).format(Date())
    val station = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
    val body = "[[B]]$kind\n" + db.setting("store_name", "YOUR RESTAURANT") + "\n----\n" +
        (if (orderNo.isNotBlank()) "Order|#$orderNo\n" else "") + "[[B]]Amount|" + CouponShow.money(amount) + "\nMethod|" + method + "\n" +
        (if (card.isNotBlank()) "Card|$card\n" else "") + "Reason|" + reason.trim() + "\nApproved by|" + by + "\n----\n$now • $station\n"
    return listOf("$body\nCustomer signature\n\n______________________\nSTORE COPY\n", body + "CUSTOMER COPY\n")
}

/** Shows [list] in the dialog and prints each slip on this register's receipt printers. */
fun generalRefundPrintAndShow(db: TordetixDb, scope: CoroutineScope, slips: MutableState<List<String>?>, list: List<String>) {
    slips.value = list
    val printers = ArrayList(db.printers().filter { it.role.equals("Receipt", ignoreCase = true) })
    scope.launch(Dispatchers.IO) { runCatching { generalRefundPrintSlips(list, printers) } }
}
