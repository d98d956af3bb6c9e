/*
 * Draws the bank dialog's action row and the card payment rows that sit beside it. Every action
 * runs as a coroutine on the caller's scope and calls into TordetixDb. Failures are written as
 * text into a message state the caller owns. The caller also owns the busy, report and force
 * flags. While the busy flag is true, most buttons are disabled. Once a report is present, the
 * bank buttons give way to printing. The card rows reuse one composable, and the tip list gives
 * each row its own busy flag.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The caller must pass bank as null when no bank is open, because that null is what chooses "Start
 * bank" over the red close button. The cents value goes to openBank and to the close handler.
 */
@Composable
internal fun BankDialogButtons(
    close: () -> Unit,
    small: Boolean,
    scope: CoroutineScope,
    db: TordetixDb,
    bank: JSONObject?,
    cents: Int,
    busy: MutableState<Boolean>,
    report: MutableState<JSONObject?>,
    msg: MutableState<String?>,
    noTipOk: MutableState<Boolean>,
    needForce: MutableState<Boolean>,
) {
    // The close button is enabled only while this string is empty, and the string itself is handed
    // to the close click handler.
    val working = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End), verticalAlignment = Alignment.CenterVertically) {
        // While an action runs and no report exists, this press does nothing. That way the dialog
        // cannot vanish under a pending call. After a report arrives, the same button reads "Done"
        // and always closes.
        OutlinedButton(onClick = {
            if (!busy.value || report.value != null) close()
        }, modifier = if (small) Modifier.height(56.dp).weight(1f) else Modifier.height(52.dp).widthIn(min = 140.dp)) { Text(if (report.value != null) "Done" else "Cancel") }
        // Once a report exists only it can be printed; otherwise the bank is started or closed.
        report.value?.let { rep ->
            Button(onClick = {
                scope.launch {
                    // Printing leaves busy untouched, so it can be pressed again while a print is
                    // still running.
                    try {
                        db.printBankReport(rep)
                    } catch (e: Exception) {
                        msg.value = "Print: ${FullService.error(e)}"
                    }
                }
            }, modifier = if (small) Modifier.height(56.dp).weight(1f) else Modifier.height(52.dp).widthIn(min = 180.dp)) { Text("Print report") }
        } ?: run {
            // Busy is set before the coroutine starts, so the button disables on the same frame as
            // the press. bankDialogGo clears it afterwards on success or failure.
            if (bank == null) Button(onClick = {
                busy.value = true
                scope.launch {
                    bankDialogGo(busy, {
                        db.openBank(cents)
                        // Because this call sits inside the block, the dialog closes only if
                        // openBank returned without throwing. On a failure the dialog stays open
                        // and shows the message.
                        close()
                    }, "Start bank", msg)
                }
            }, enabled = !busy.value, modifier = if (small) Modifier.height(56.dp).weight(1f) else Modifier.height(52.dp).widthIn(min = 180.dp)) { Text("Start bank") } else Button(
                // The first commit's bank-out button: card payments without a tip are named first
                // ([bankOutWithTipCheck]), then the next press banks out; the report swaps this row.
                onClick = BankDialogButtonsLambda(0, noTipOk, db, needForce, msg, cents, report, scope, working),
                enabled = !busy.value && working.value.isEmpty(),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE33D32)),
                modifier = if (small) Modifier.height(56.dp).weight(1f) else Modifier.height(52.dp).widthIn(min = 180.dp)
            ) { Text(if (needForce.value) "Force close" else "Close bank") }
        }
    }
}

/** One card payment line: order, table, time, amount and tip state, with a no-tip action while the tip is pending. */
@Composable
internal fun MyCardTipRow(
    row: JSONObject,
    fmt: SimpleDateFormat,
    noTipYet: Boolean,
    cents: Int,
    scope: CoroutineScope,
    db: TordetixDb,
    busy: MutableState<Boolean>,
    msg: MutableState<String?>,
) {
    Row(modifier = Modifier.padding(10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The created_at value is read as seconds and scaled to milliseconds for Date. A missing
        // key gives 0, which formats as the start of the epoch.
        val created = fmt.format(Date(row.optLong("created_at") * 1000))
        Text(
            "#" + row.optString("order_no") + "  T" + row.optString("table") + "  " + created,
            modifier = Modifier.weight(1f),
            color = Color(0xFF14202C),
            fontWeight = FontWeight.Bold
        )
        Text("Card " + LiveV2Codec.money(row.optInt("amount_cents")), color = Color(0xFF394149))
        Spacer(Modifier.width(12.dp))
        // The checks run in order, so a refunded payment reads "REFUNDED" even when noTipYet is
        // true. A row with no flags set falls through to its tip, for example 250 tip cents shown
        // as money.
        val status = when {
            row.optBoolean("refunded") -> "REFUNDED"
            noTipYet -> "NO TIP YET"
            row.optBoolean("no_tip_ok") -> "NO TIP \u2713"
            else -> "Tip " + LiveV2Codec.money(row.optInt("tip_cents"))
        }
        // The colour depends only on noTipYet, so a refunded row that is still pending is drawn in
        // amber.
        Text(status, color = Color(if (noTipYet) 0xFFB36B00 else 0xFF12723A), fontWeight = FontWeight.ExtraBold)
        if (noTipYet) {
            Spacer(Modifier.width(8.dp))
            // The busy flag is shared by every row given the same state. One press disables all of
            // those rows until the finally block clears it.
            OutlinedButton(onClick = {
                busy.value = true
                scope.launch {
                    try {
                        // The cents value is passed through unchanged; from tipBankButtons it is
                        // always 0.
                        db.markNoTipOk(row.optString("order_no"), cents)
                    } catch (e: Exception) {
                        msg.value = "No tip: ${FullService.error(e)}"
                    } finally {
                        busy.value = false
                    }
                }
            }, modifier = Modifier.height(44.dp), enabled = !busy.value) { Text("No tip OK") }
        }
    }
}

/** A card payment tapped in the card payments list ([RegisterLookBrandSide2]): [p] becomes the one
 *  whose tip is keyed, with the keypad ([cardPay]) emptied. */
@Suppress("UNUSED_PARAMETER")
fun onlineReviewAction(p: JSONObject, pending: MutableState<JSONObject?>, cardPay: MutableState<String>, classId: Int): () -> Unit =
    { pending.value = p; cardPay.value = "" }

/** A row of the card payments list: the payment as [MyCardTipRow] shows it, "No tip OK" on one
 *  without a tip; a failure goes to [status]. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
internal fun tipBankButtons(
    p: JSONObject, fmt: SimpleDateFormat, noTipYet: Boolean, tipCents: Int, scope: CoroutineScope, db: TordetixDb,
    pending: MutableState<JSONObject?>, now: MutableState<String>, status: MutableState<String>, cardPay: MutableState<String>,
    board: MutableState<List<JSONObject>?>,
) {
    // Each list row keeps its own busy flag, so a pending no-tip call disables only that row's
    // button.
    val busy = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    // The status state is reused as the message target, so a failure replaces the list's status
    // text with "No tip: …".
    MyCardTipRow(p, fmt, noTipYet, 0, scope, db, busy, status as MutableState<String?>)
}
