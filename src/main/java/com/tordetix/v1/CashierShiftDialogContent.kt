/*
 * Shows one of three screens for the cashier shift dialog, picked from shared MutableState. If
 * result holds a closed shift, it shows the close-out summary. If showOpenOrderWarning is set and
 * a shift is active, it asks about open orders. Otherwise it shows a money keypad for Cashier In
 * or Cashier Out. The keypad's enter handler opens a shift, asks to confirm a zero count, or
 * collects open orders and tables. It raises the warning when some remain and the transfer is not
 * confirmed; if not, it closes the shift, and storing the closed shift in result switches to the
 * summary. The warning's Yes button finishes the same close with the keypad value, and the summary
 * builds its totals from tender rows grouped by type string.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

// Cashier In / Cashier Out. Cashier In takes the starting cash in the drawer.
// Cashier Out takes the ACTUAL cash counted first and then shows the shift
// summary; expected cash stays hidden until that count is submitted.
@Composable
fun CashierShiftDialogContent(
    db: TordetixDb, active: TordetixDb.CashierShift?, result: MutableState<TordetixDb.CashierShift?>,
    done: () -> Unit, printStatus: MutableState<String>, scope: CoroutineScope,
    showOpenOrderWarning: MutableState<Boolean>,
    pendingOrders: MutableState<List<OpenOrder>>, mineTables: MutableState<List<String>>,
    transferConfirmed: MutableState<Boolean>, value: MutableState<String>,
    blindAsk: MutableState<Boolean>, close: () -> Unit, zeroAsk: MutableState<Boolean>,
) {
    // Heading for each summary section. It is a local composable, so it is only usable inside this
    // dialog.
    @Composable
    fun SectionTitle(title: String) {
        Text(title, modifier = Modifier.padding(top = 14.dp, bottom = 7.dp), color = Color(0xFF98C9FF),
            fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
    }

    // Row with the label on the left and the value on the right; bold also turns the label white
    // to mark totals.
    @Composable
    fun Detail(label: String, text: String, bold: Boolean = false) {
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, color = if (bold) Color.White else Color.LightGray,
                fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
            Text(text, color = Color.White, fontWeight = FontWeight.Bold)
        }
    }

    // A non-null result means a shift has just been closed, so the summary replaces everything
    // else. The elvis after this block chooses the warning or the keypad only when result is null.
    result.value?.let { shift ->
        var extras by remember(shift.id) { mutableStateOf(ShiftExtras.local(db, shift)) }
        LaunchedEffect(shift.id) {
            extras = ShiftExtras.load(db, shift)
        }
        val shiftId = shift.id
        // Keyed on extras as well, so the note that Print sends is rebuilt once the loaded extras
        // replace the initial local ones.
        val extraNote = remember(shiftId, extras) {
            db.shiftLiabilityText(shift, ShiftExtras.text(extras), extras.cards)
        }
        // Tender rows and order numbers are read once per shift id and are not re-read while the
        // summary stays open.
        val tenders = remember(shiftId) { db.shiftTenders(shiftId) }
        val orderNumbers = remember(shiftId) { db.shiftOrderNumbers(shiftId) }
        // remember keeps a single lambda instance across recompositions.
        val money: (Double) -> String = remember { { amount -> posMoney(amount) } }

        Column(Modifier.fillMaxSize().padding(18.dp), verticalArrangement = Arrangement.Top) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("CASHIER OUT SUMMARY", fontWeight = FontWeight.ExtraBold,
                    color = Color.White, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
                PosCloseButton(done)
            }
            Text("SHIFT #${shift.shiftNo}  •  ${shift.station}", color = Color(0xFF98C9FF), fontWeight = FontWeight.Bold)

            // weight(1f) gives this column only the leftover height, so just the details scroll
            // while the header and the Print/Done row stay fixed.
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
                SectionTitle("SHIFT INFORMATION")
                Detail("Cashier", shift.employee)
                // Formats with a 12-hour clock and AM/PM under Locale.US. A new formatter is built
                // on each recomposition.
                Detail("Cashier In", SimpleDateFormat("MM/dd/yyyy  hh:mm a", Locale.US).format(Date(shift.startedAt)))
                shift.endedAt?.let { Detail("Cashier Out", SimpleDateFormat("MM/dd/yyyy  hh:mm a", Locale.US).format(Date(it))) }

                val cashSales = tenders.filter { it.type == "CASH_SALE" }.sumOf { it.amount }
                val cardSales = tenders.filter { it.type == "CREDIT_CARD_SALE" }.sumOf { it.amount }
                val giftSales = tenders.filter { it.type == "GIFT_CARD_SALE" }.sumOf { it.amount }
                // Kept as rows rather than a sum, so each custom tender gets its own line with its
                // count. For example, type "X:Check_SALE" is listed as "Check".
                val customSales = tenders.filter { it.type.startsWith("X:") && it.type.endsWith("_SALE") }
                // Takes every sale type not already counted in the three fixed buckets or the
                // custom rows. This keeps each sale row in exactly one of the five buckets used
                // for TOTAL SALES PAID.
                val otherSales = tenders.filter {
                    it.type.endsWith("SALE") && it.type !in listOf("CASH_SALE", "CREDIT_CARD_SALE", "GIFT_CARD_SALE") && !(it.type.startsWith("X:") && it.type.endsWith("_SALE"))
                }.sumOf { it.amount }
                // A missing count or expected value counts as 0.0. For example, actual 180 and
                // expected 200 give a variance of -20, shown below as CASH SHORT 20.00.
                val actualCount = shift.actualCash ?: 0.0
                val cashVariance = actualCount - (shift.expectedCash ?: 0.0)

                SectionTitle("CASH EXPECTED")
                Detail("Starting cash", money(shift.startCash))
                Detail("+ Cash sales", money(cashSales))
                // The gift-load and cash-tip lines appear only when their sum is nonzero; the
                // paid-in, paid-out and refund lines always show, even at zero.
                tenders.filter { it.type == "GIFT_CARD_LOAD_CASH" }.sumOf { it.amount }.takeIf { it != 0.0 }?.let { Detail("+ Gift cards sold (cash)", money(it)) }
                tenders.filter { it.type == "TIP_CASH" }.sumOf { it.amount }.takeIf { it != 0.0 }?.let { Detail("+ Cash tips received", money(it)) }
                Detail("+ Cash added", money(tenders.filter { it.type == "PAID_IN" }.sumOf { it.amount }))
                Detail("- Cash paid out", money(tenders.filter { it.type == "PAID_OUT" }.sumOf { it.amount }))
                Detail("- Cash refunds", money(tenders.filter { it.type == "CASH_REFUND" }.sumOf { it.amount }))
                HorizontalDivider(color = Color.Gray)
                // Tips paid from the drawer: the cash the activity says should be
                // there, minus the recorded expected cash.
                val tipsPaidCash = if (shift.expectedCash != null)
                    // With expected cash recorded, this is the drawer activity minus expected. For
                    // example, start 100 + cash sales 250 - paid out 20 - refunds 10 = 320; with
                    // expected 300, tips paid is 20. Without expected cash, it is CardFees.cashOut
                    // of all tips when the tips-from-drawer setting is on, and 0 otherwise.
                    shift.startCash + cashSales + tenders.filter { it.type == "GIFT_CARD_LOAD_CASH" }.sumOf { it.amount } +
                        tenders.filter { it.type == "TIP_CASH" }.sumOf { it.amount } + tenders.filter { it.type == "PAID_IN" }.sumOf { it.amount } -
                        tenders.filter { it.type == "PAID_OUT" }.sumOf { it.amount } - tenders.filter { it.type == "CASH_REFUND" }.sumOf { it.amount } - shift.expectedCash
                else if (CheckoutSettings.tipsFromDrawer(db)) CardFees.cashOut(db, tenders.filter { it.type == "TIP_CASH" || it.type == "TIP_CARD" }.sumOf { it.amount }) else 0.0
                // The 0.004 threshold hides sub-cent residue from floating-point sums.
                if (abs(tipsPaidCash) > 0.004) Detail("- Tips paid from cash", money(tipsPaidCash))
                Detail("CASH EXPECTED", money(shift.expectedCash ?: 0.0), bold = true)
                // A setting keyed by shift id holds the approver's name; when it is non-blank, the
                // blind-close line replaces the counted cash.
                val blindApprover = db.getSetting("shift_blind_by_" + shift.id, "")
                if (blindApprover.isNotBlank()) {
                    Detail("BLIND CLOSE (not counted)", "approved by $blindApprover", bold = true)
                } else {
                    Detail("CASH COUNTED", money(actualCount), bold = true)
                }
                // Differences within ±0.005 count as balanced. The amount is shown as an absolute
                // value, with the direction given by the label.
                Detail(
                    if (cashVariance < -0.005) "CASH SHORT" else if (cashVariance > 0.005) "CASH OVER" else "BALANCED",
                    money(abs(cashVariance)), bold = true,
                )

                SectionTitle("PAYMENTS RECEIVED")
                Detail("Cash", money(cashSales))
                Detail("Credit cards", money(cardSales))
                if (giftSales != 0.0) Detail("Gift cards", money(giftSales))
                customSales.forEach {
                    val tenderName = it.type.removePrefix("X:").removeSuffix("_SALE")
                    Detail("$tenderName (${it.count})", money(it.amount))
                }
                if (otherSales != 0.0) Detail("Other", money(otherSales))
                // Adds all five sale buckets. Tip and gift-card-load types do not end in SALE, so
                // they stay out of this total.
                Detail("TOTAL SALES PAID", money(cashSales + cardSales + giftSales + otherSales + customSales.sumOf { it.amount }), bold = true)

                val tips = tenders.filter { it.type == "TIP_CASH" || it.type == "TIP_CARD" }
                if (tips.isNotEmpty()) {
                    // The heading follows the tips-from-drawer setting, the same one that feeds
                    // the tips-paid-from-cash fallback above.
                    SectionTitle(if (CheckoutSettings.tipsFromDrawer(db)) "TIPS PAID FROM CASH" else "TIPS TO BE PAID")
                    tips.forEach { Detail("${if (it.type == "TIP_CASH") "Cash tips" else "Card / other tips"} (${it.count})", money(it.amount)) }
                    Detail("TOTAL TIPS", money(tips.sumOf { it.amount }), bold = true)
                }

                // Every gift-card-load type is listed. Types ending in CASH are labelled Cash and
                // all others Card.
                val gifts = tenders.filter { it.type.startsWith("GIFT_CARD_LOAD") }
                if (gifts.isNotEmpty()) {
                    SectionTitle("GIFT CARDS SOLD (NOT SALES)")
                    gifts.forEach { Detail("${if (it.type.endsWith("CASH")) "Cash" else "Card"} (${it.count})", money(it.amount)) }
                    Detail("TOTAL GIFT CARDS SOLD", money(gifts.sumOf { it.amount }), bold = true)
                }

                SectionTitle("REFUNDS")
                // Refund lines come from extras in cents and use ShiftExtras.money, apart from the
                // CASH_REFUND tender figure above.
                if (extras.refunds.isEmpty()) Detail("No refunds", "")
                extras.refunds.forEach { line -> Detail("${line.label} (${line.count})", ShiftExtras.money(line.cents)) }
                Detail("TOTAL REFUNDS", ShiftExtras.money(extras.refunds.sumOf { it.cents }), bold = true)

                SectionTitle("DISCOUNTS & VOIDS")
                // With no adjustment list, the extras note is shown in its place.
                if (extras.adjustments == null) Text(extras.note, color = Color.LightGray)
                extras.adjustments?.forEach { line -> Detail("${line.label} (${line.count})", ShiftExtras.money(line.cents), bold = line.count > 0) }
                if (extras.details.isNotEmpty()) {
                    Text("DETAILS", color = Color.LightGray, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
                    // Entries with a blank time are shown as small gray text without a value
                    // column.
                    extras.details.forEach { (label, time) ->
                        if (time.isBlank()) Text(label, color = Color.Gray, style = MaterialTheme.typography.bodySmall)
                        else Detail(label, time)
                    }
                }

                SectionTitle("ORDERS")
                Detail("Paid order numbers", orderNumbers.size.toString())
                // Uses the first and last numbers in the order shiftOrderNumbers returns them;
                // nothing is sorted here.
                if (orderNumbers.isNotEmpty()) Detail("Order range", "#${orderNumbers.first()} – #${orderNumbers.last()}")

                Text("Summary uses recorded payment activity. Sales tax, tips and open orders are not included.",
                    color = Color.LightGray, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(vertical = 12.dp))
            }

            // Shows the text returned by the last Print.
            if (printStatus.value.isNotBlank()) {
                Text(printStatus.value, color = Color.White)
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Runs in the caller's scope, and the returned string becomes the status line
                // shown above.
                Button(onClick = {
                    scope.launch {
                        printStatus.value = db.printShiftSummary(extraNote)
                    }
                }, modifier = Modifier.weight(1f).height(60.dp)) { Text("Print") }
                OutlinedButton(onClick = done, modifier = Modifier.weight(1f).height(60.dp)) { Text("Done") }
            }
        }
    } ?: if (showOpenOrderWarning.value && active != null) {
        // Open orders remain: the cashier decides whether to keep them for the
        // next cashier and continue, or to go back and close them first.
        Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text("OPEN ORDERS FOUND", color = Color.White, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.ExtraBold)
            // The count adds pending orders and open tables together, matching the two lists
            // printed below.
            Text("${pendingOrders.value.size + mineTables.value.size} open order(s) remain. Keep them open for the next person who signs in and cashes in here (they close them) and continue Cashier Out?", color = Color.White)
            // "$%.2f" gives a literal dollar sign, since % cannot start a string template.
            pendingOrders.value.forEach { Text("Order #${it.orderNo}  •  ${it.status}  •  $%.2f".format(it.total), color = Color.White) }
            mineTables.value.forEach { Text(it, color = Color.White) }
            // The orders are handed over before transferConfirmed is set, so the close below does
            // not warn again. A value of "BLIND" takes the blind close; any other text that does
            // not parse closes with 0.0.
            Button(
                onClick = {
                    // Keep the open orders for the next cashier, then finish the
                    // close with the counted cash.
                    db.keepOpenOrders(active, pendingOrders.value, mineTables.value)
                    transferConfirmed.value = true
                    showOpenOrderWarning.value = false
                    if (value.value == "BLIND") cashierShiftDialogBlindClose(db, result) else
                    result.value = db.closeCashierShift(active, value.value.toDoubleOrNull() ?: 0.0)
                }, modifier = Modifier.fillMaxWidth().height(60.dp),
            ) { Text("Yes, Continue", fontWeight = FontWeight.ExtraBold, fontSize = 20.sp) }
            // Clears both flags so the keypad returns, and the next enter checks for open orders
            // again.
            OutlinedButton(
                onClick = {
                    showOpenOrderWarning.value = false
                    transferConfirmed.value = false
                },
                modifier = Modifier.fillMaxWidth().height(60.dp),
            ) { Text("No, Cancel", fontSize = 20.sp) }
            // Shown under both buttons as a reminder for the No path.
            Text("Please close open orders before Cashier Out if you select NO.", color = Color.LightGray)
        }
    } else Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        // Tighter spacing on short screens.
        val shortScreen = LocalConfiguration.current.screenHeightDp < 560
        // The blind option is offered only when closing an active shift; it just sets blindAsk for
        // the caller to act on.
        if (active != null) {
            OutlinedButton(onClick = { blindAsk.value = true },
                modifier = Modifier.fillMaxWidth().padding(12.dp, if (shortScreen) 3.dp else 6.dp).height(if (shortScreen) 42.dp else 52.dp),
            ) { Text("This cashier closes their own register (blind)", fontWeight = FontWeight.ExtraBold, fontSize = 18.sp) }
        }
        // The Box takes the height left under the blind button, so the keypad fills the rest of
        // the dialog.
        Box(Modifier.weight(1f)) {
        // The positional null fills the argument between onValue and onCancel.
        MoneyKeypad(
            title = if (active == null) "CASHIER IN" else "CASHIER OUT • COUNT THE DRAWER",
            subtitle = if (active == null) "Enter the starting cash in this drawer."
                else "Count the drawer and enter ACTUAL cash. Expected cash stays hidden until you submit.",
            value = value.value,
            onValue = { value.value = it },
            null,
            onCancel = close,
            onEnter = { text ->
                val amount = text.toDoubleOrNull() ?: 0.0
                if (active == null) {
                    // Cashier In: open a shift with the entered starting cash.
                    db.openCashierShift(amount)
                    // Cashier In dismisses at once; no summary is shown, because result stays
                    // unset.
                    done()
                } else if (amount == 0.0 && !zeroAsk.value) {
                    // A zero count is confirmed before the drawer is closed.
                    zeroAsk.value = true
                } else {
                    // Reached with a nonzero amount, or with zero once an earlier enter has set
                    // zeroAsk. Orders and tables are re-read on each enter, so the check uses
                    // current data.
                    pendingOrders.value = db.openOrders()
                    mineTables.value = db.openTables(active)
                    // Once transferConfirmed is true, the warning is skipped and the close goes
                    // ahead even if orders remain.
                    if (!transferConfirmed.value && (pendingOrders.value.isNotEmpty() || mineTables.value.isNotEmpty())) {
                        showOpenOrderWarning.value = true
                    } else {
                        // Setting result makes this composable show the summary on its next
                        // recomposition.
                        result.value = db.closeCashierShift(active, amount)
                    }
                }
            },
        )
        }
    }
}
