package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import org.json.JSONObject

// A full-service server's own bank: BANK IN with the starting cash, and BANK OUT with the cash
// counted, which gives the checkout report.

/** A report's lines as the printed slip shows them ([ReportTextView] on paper). */
@Composable
fun Offers.PaperView(text: String, modifier: Modifier) = ReportTextView(text, modifier, paper = true)

/** The bank's line of the day, small and in italics, under the dialog's title. */
@Composable
fun DinoTitle(text: String, fontSize: Int, maxLines: Int) =
    Text(text, fontSize = fontSize.sp, maxLines = maxLines, fontStyle = FontStyle.Italic, color = Color(0xFF53667E))

/** A phone-sized bank dialog once the bank is closed: the title, the checkout report and its
 *  buttons (Done, Print report) in place of the form. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun BankReportContent(
    title: String, paperBox: @Composable () -> Unit, intro: @Composable ColumnScope.() -> Unit, bank: JSONObject,
    amount: @Composable ColumnScope.() -> Unit, keypad: @Composable () -> Unit, errText: @Composable () -> Unit,
    buttons: @Composable RowScope.() -> Unit, reportState: MutableState<Any?>, fullState: MutableState<Any?>, bankText: String,
) = Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
    Text(title, fontWeight = FontWeight.ExtraBold, fontSize = 26.sp)
    Column(Modifier.weight(1f)) { paperBox() }
    errText()
    Row { buttons() }
}

/** The signed-in server's bank: BANK IN (no bank open: the starting cash on the keypad, then
 *  Start bank) or BANK OUT (the cash counted, then Close bank, whose checkout report shows with
 *  Print report). A close the server refuses for open tables offers Force close. */
@Suppress("UNCHECKED_CAST")
@Composable
fun BankDialog(db: TordetixDb, onDismiss: () -> Unit) {
    val conf = LocalConfiguration.current
    val small = conf.screenWidthDp < 600
    val scope = rememberCoroutineScope()
    val bank = FullService.bank
    val digits = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val report = remember { mutableStateOf<JSONObject?>(null) }
    val msg = remember { mutableStateOf<String?>(null) }
    val noTipOk = remember { mutableStateOf(false) }
    val needForce = remember { mutableStateOf(false) }
    val full = remember { mutableStateOf<Any?>(false) }
    val cents = (digits.value.toIntOrNull() ?: 0) * 100
    val title = if (bank == null) "BANK IN • ${FullService.who().first}" else "BANK OUT • ${FullService.who().first}"
    val bankText = if (bank == null) "No bank open.\nTake your starting cash and count it in."
        else "Bank open\nStarting bank|${Staff.money(bank.optLong("start_cents"))}"
    // A refused close for open tables turns Close bank into Force close.
    if (bank != null && msg.value?.contains("open tables") == true) needForce.value = true
    // Closing once the bank is out marks the server out ([TablesLambda2]); this dialog has no
    // separate cash step.
    val cashStep = remember { mutableStateOf(false) }
    val close = remember(onDismiss) { TablesLambda2(onDismiss, cashStep, report, 1) }
    Dialog(onDismissRequest = { if (!busy.value) close() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        BankDialogContent(
            small, conf, title,
            { BankDialogPaperBox(Modifier.fillMaxWidth().heightIn(max = 220.dp), report, small, bankText) },
            { Text(if (bank == null) "Starting cash" else "Cash counted", fontWeight = FontWeight.Bold) },
            bank ?: JSONObject(),
            { Text("$" + digits.value.ifBlank { "0" } + ".00", fontSize = 34.sp, fontWeight = FontWeight.ExtraBold) },
            { BankDialogKeypad(small, if (small) 56.dp else 64.dp, digits) },
            { msg.value?.let { Text(it, color = Color(0xFFC62828), fontWeight = FontWeight.Bold) } },
            { BankDialogButtons(close, small, scope, db, bank, cents, busy, report, msg, noTipOk, needForce) },
            report as MutableState<Any?>, full, bankText,
        )()
    }
}

/** True while the bank dialog shows its cash step, when a dismiss does nothing. */
internal fun isCashShown(cashShown: MutableState<Boolean>): Boolean = cashShown.value

/** The home's BANK IN of a full-service server (not a cashier) whose own bank is not open yet;
 *  it opens [BankDialog]. Beside the end-shift button ([wentOut]) it is smaller. */
@Composable
fun BankInHomeButton(db: TordetixDb, wentOut: Boolean) {
    if (!FullService.on(db) || FullService.isCashier() || FullService.payStyle != "BANK" || FullService.who().first.isBlank()) return
    if (FullService.ownBankOpen) return
    Button(
        onClick = { FullService.showBank = true },
        modifier = (if (wentOut) Modifier.padding(top = 14.dp).fillMaxWidth(0.6f) else Modifier.fillMaxWidth()).height(if (wentOut) 64.dp else 110.dp),
        shape = RoundedCornerShape(22.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Look.green),
    ) {
        Text("BANK IN", color = Color.White, fontWeight = FontWeight.Bold,
            style = if (wentOut) MaterialTheme.typography.titleLarge else MaterialTheme.typography.headlineMedium)
    }
    if (FullService.showBank) TablesLambda1(db, { FullService.showBank = false }, 2)()
}
