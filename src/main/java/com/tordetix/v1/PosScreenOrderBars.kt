package com.tordetix.v1

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** A menu item as the order screen rings it up. */
typealias Item = MenuItem

/** A colour saved in the station settings as "#RRGGBB" (or "#AARRGGBB") over [base]; a blank or
 *  unreadable setting keeps [base]. */
fun storedButtonColor(base: Color, stored: String): Color =
    runCatching { Color(android.graphics.Color.parseColor(stored.trim())) }.getOrNull()
        .takeIf { stored.isNotBlank() } ?: base

/** The default button colour of a menu group on the register: each group name keeps one colour
 *  of the palette; a blank name gets the palette's fallback (last) colour. */
fun posGroupColor(name: String): Color {
    if (name.isBlank()) return Color(tordetixPalette.last())
    val n = tordetixPalette.size - 1
    return Color(tordetixPalette[Math.floorMod(name.hashCode(), n)])
}

/** Text colour readable on [bg]: dark ink on light buttons, white on dark ones. */
fun buttonTextColor(bg: Color): Color = if (bg.luminance() > 0.55f) Look.ink else Color.White

/** The first customer-display stage of a fresh checkout: the loyalty prompt when the display is
 *  up, loyalty prompts are on and the station is not on fastest checkout; otherwise the order
 *  review, from which the display moves on to tip / pay type / amount. */
fun AppInfo.openStage(db: TordetixDb, posState: PosState): String =
    if (db.setting("cd_loyalty", "true") == "true" &&
        db.setting("station_fast_checkout", "false") != "true" &&
        (posState.displayOnline || SecondScreen.shown != null) &&
        !posState.skipCustomerPrompts && posState.customerPay.isBlank()
    ) "LOYALTY" else "ORDER"

/** Totals under the ticket when card fees are on: the cash total and the card total (dual
 *  pricing), or what a credit card adds (surcharge). Nothing shows with card fees off. */
@Composable
fun AppInfo.CardFeeTotals(db: TordetixDb, total: Double, voucherPaid: Boolean) {
    val mode = CardFees.mode(db)
    if (mode == "OFF" || total <= 0.0) return
    val card = CardFees.displayTotal(db, total, voucherPaid)
    val text = if (mode == "DUAL") {
        (if (CardFees.offerCash(db)) "CASH $%.2f  •  ".format(total) else "") +
            "${CardFees.label(db).uppercase()} $%.2f".format(card)
    } else "${CardFees.label(db).uppercase()} $%.2f".format(
        CardFees.extraCents(db, "CARD", (total * 100 + 0.5).toInt(), voucherPaid, CardFees.cardType) / 100.0)
    Text(
        text, Modifier.fillMaxWidth().padding(end = 4.dp), color = Color(0xFF55606B),
        style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.End,
    )
}

/** The coupon line of the ticket: the coupon's code and the amount it takes off the lines that
 *  bear it; a tap hands on the first such line. Nothing shows without a coupon. */
@Composable
fun AppInfo.CouponTicketLine(ticket: List<Line>, onLine: (Line) -> Unit) {
    val total = CouponShow.total(ticket)
    val first = ticket.firstOrNull { CouponShow.of(it) > 0.0 }
    if (total <= 0.0 || first == null) return
    Row(
        Modifier.fillMaxWidth().clickable { onLine(first) }.padding(horizontal = 4.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(CouponShow.label(ticket), Modifier.weight(1f), color = Color(0xFF12A83E), fontWeight = FontWeight.Bold)
        Text(CouponShow.money(-total), color = Color(0xFF12A83E), fontWeight = FontWeight.Bold)
    }
}

/** PAY in the order header: opens the live checks pane by itself, every other overlay closed. */
fun PosPanels.openPaneOnly() {
    showSharedPicker = false
    showLoyalty = false
    showLanSetup = false
    askLanSetup = false
    showSharedPilot = false
    showSharedOrders = false
    showMasterMenu = false
    showSideBySideSimulator = false
    showCustomerDisplay = false
    showTestReset = false
    serverMenu = false
    showLiveChecks = true
}

/** The customer's flag on the order (warning, prepay only, blocked); a tap shows the whole
 *  warning. An approved override shows as approved. */
@Composable
fun CustomerFlagBar(flag: JSONObject, overridden: Boolean) {
    var open by remember { mutableStateOf(false) }
    val bg = when {
        overridden -> Color(0xFFDDF3E2)
        flag.optString("level", "NONE") == "BLOCK" -> Color(0xFFFAD4D4)
        else -> Color(0xFFFFE7B3)
    }
    val ink = if (overridden) Color(0xFF12602B) else Color(0xFF6B1D1D)
    Surface(
        Modifier.fillMaxWidth().padding(vertical = 2.dp).clickable { open = true },
        shape = RoundedCornerShape(4.dp), color = bg,
    ) { customerFlagWarning(flag, overridden, ink) }
    if (open) AlertDialog(
        onDismissRequest = { open = false },
        confirmButton = { TextButton({ open = false }) { Text("OK") } },
        title = { Text(flag.optString("name").ifBlank { "CUSTOMER" }) },
        text = { Text(flag.optString("warning")) },
    )
}

/** A row of server checks to pick from: order number and total; a tap hands the check on. */
@Composable
private fun CheckChips(checks: List<JSONObject>, onPick: (JSONObject) -> Unit) {
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        for (c in checks) {
            val no = c.optString("order_no").ifBlank { c.optString("check_id").takeLast(4) }
            TextButton({ onPick(c) }) { Text("#$no  ${AppInfo.fMoney(c.optLong("total_cents"))}") }
        }
    }
}

/** Loyalty member lookup on an empty ticket: a name or phone search against the store server;
 *  a tap on a found member attaches them to the order. */
object MemberLookup {
    @Composable
    fun Bar(db: TordetixDb, enabled: Boolean, onMember: (JSONObject) -> Unit) {
        if (!enabled || db.setting("orders_local_only", "false") == "true" || Offline.active) return
        val scope = rememberCoroutineScope()
        var q by remember { mutableStateOf("") }
        var found by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
        var info by remember { mutableStateOf("") }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(q, { q = it }, Modifier.weight(1f), singleLine = true,
                label = { Text("MEMBER NAME / PHONE") })
            TextButton({
                scope.launch {
                    info = ""
                    val r = runCatching { Loyalty.members(db, q) }
                    val a = r.getOrNull()?.optJSONArray("members")
                    found = if (a == null) emptyList() else (0 until a.length()).mapNotNull { a.optJSONObject(it) }
                    info = r.exceptionOrNull()?.message ?: if (found.isEmpty()) "No member found" else ""
                }
            }, enabled = q.isNotBlank()) { Text("FIND") }
        }
        if (info.isNotBlank()) Text(info, color = Color(0xFFB3261E), style = MaterialTheme.typography.labelMedium)
        if (found.isNotEmpty()) Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            for (m in found.take(6)) TextButton({ found = emptyList(); q = ""; onMember(m) }) {
                Text(m.optString("name").ifBlank { m.optString("phone") })
            }
        }
    }
}

/** Today's orders on an empty ticket: the latest closed checks of the day from the store
 *  server; a tap loads one to order it again. */
object RecentOrders {
    @Composable
    fun Bar(db: TordetixDb, enabled: Boolean, onOrder: (JSONObject) -> Unit) =
        CheckBar(db, enabled, "RECENT ORDERS", "HIDE RECENT", {
            val a = todayChecks(Loyalty.conn(db), ordersRecallStartOfToday())
            (0 until a.length()).mapNotNull { a.optJSONObject(it) }
                .filter { it.optString("status") != "OPEN" }
                .sortedByDescending { it.optLong("closed_at") }.take(8)
        }) { c, _ -> onOrder(c) }
}

/** Saved (open, unpaid) orders on an empty ticket: the open checks on the store server; a tap
 *  loads one back onto the register. */
object OpenChecks {
    @Composable
    fun Bar(db: TordetixDb, enabled: Boolean, onOrder: (JSONObject) -> Unit) =
        CheckBar(db, enabled, "SAVED ORDERS", "HIDE SAVED", {
            val a = Loyalty.listSharedChecks(Loyalty.conn(db)).getJSONArray("checks")
            (0 until a.length()).mapNotNull { a.optJSONObject(it) }
                .filter { it.optString("status") == "OPEN" }
        }) { c, _ -> onOrder(c) }
}

/** Parked (future) orders on an empty ticket: the store server's parked orders; a tap loads the
 *  check onto the register. */
object ParkedChecks {
    @Composable
    fun Bar(db: TordetixDb, enabled: Boolean, onOrder: (JSONObject) -> Unit) {
        val ctx = LocalContext.current
        CheckBar(db, enabled, "PARKED ORDERS", "HIDE PARKED", { arr(FetchFutureOrders(db)) }) { c, scope ->
            scope.launch {
                runCatching { withContext(Dispatchers.IO) { Loyalty.get(Loyalty.conn(db), c.optString("check_id")) } }
                    .onSuccess(onOrder)
                    .onFailure {
                        if (it !is CancellationException) Toast.makeText(
                            ctx, it.message?.takeIf { m -> m.isNotBlank() } ?: "Could not load the parked order",
                            Toast.LENGTH_LONG,
                        ).show()
                    }
            }
        }
    }
}

/** An order bar on an empty ticket: [show] lists the checks [load] fetches off the main thread
 *  (none when it fails), [hide] folds them; a tapped check folds the list and goes to [onPick]. */
@Composable
private fun CheckBar(db: TordetixDb, enabled: Boolean, show: String, hide: String, load: suspend () -> List<JSONObject>,
                     onPick: (JSONObject, CoroutineScope) -> Unit) {
    if (!enabled || db.setting("orders_local_only", "false") == "true" || Offline.active) return
    val scope = rememberCoroutineScope()
    var checks by remember { mutableStateOf<List<JSONObject>?>(null) }
    TextButton({
        scope.launch {
            checks = if (checks != null) null else withContext(Dispatchers.IO) { runCatching { load() }.getOrDefault(emptyList()) }
        }
    }, Modifier.height(32.dp)) { Text(if (checks == null) show else hide) }
    checks?.let { CheckChips(it) { c -> checks = null; onPick(c, scope) } }
}

/** A line of the register ticket. */
typealias TicketLine = Line

/** A staff member as the sign-in and session code names it. */
typealias Employee = Employees.Employee

/** The customer's flag asked about before the order goes on ([CustomerFlagState.ask]): the warning,
 *  OVERRIDE ([onOverride], a manager's approval) or CANCEL ([onCancel]). */
@Composable
fun CustomerFlagConfirm(flag: JSONObject, onOverride: () -> Unit, onCancel: () -> Unit) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = { Button(onOverride) { Text("OVERRIDE (MANAGER)", fontWeight = FontWeight.Bold) } },
        dismissButton = { TextButton(onCancel) { Text("CANCEL") } },
        title = { Text(flag.optString("name").ifBlank { "CUSTOMER" } + " \u2022 " + flag.optString("level", "NONE"), fontWeight = FontWeight.ExtraBold) },
        text = { Text(flag.optString("warning")) },
    )
}
