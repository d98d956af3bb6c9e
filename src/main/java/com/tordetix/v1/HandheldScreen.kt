package com.tordetix.v1

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.launch
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A handheld ticket line: the same [Line] the register rings up. */
typealias OrderItemView = Line

/**
 * The check info the handheld saves with its check, in the register's form: the order type and
 * customer details, the table, the order note and the employee [who] took it (the open shift's
 * employee when [who] is blank).
 */
fun handheldScreenInfo(state: HandheldState, who: String): JSONObject {
    val o = state.info
    return JSONObject()
        .put("type", o.type).put("name", o.name).put("phone", o.phone)
        .put("table_no", o.table)
        .put("note", state.note)
        .apply { if (o.address.isNotBlank()) put("address", o.address) }
        .apply { if (o.instructions.isNotBlank()) put("instructions", o.instructions) }
        .apply { if (o.time.isNotBlank()) put("time", o.time) }
        .put("employee", who)
}

@JvmName("handheldScreenInfoOf")
fun HandheldState.handheldScreenInfo(who: String): JSONObject = handheldScreenInfo(this, who)

/**
 * Starts a new order on the handheld: empty ticket, no check, member, note or tip, tax charged,
 * back on the menu with order type [type], at seat 1 and course 1.
 */
fun handheldScreenNewOrder(state: HandheldState, type: String) {
    state.ticket.clear()
    state.info = OrderInfo(type)
    state.check = null
    state.member = null
    state.taxExempt = false
    state.note = ""
    state.selected = null
    state.pick = null
    state.tipCents = 0
    state.afterTip = ""
    state.price = ""
    state.priceError = ""
    state.newIds = emptySet()
    state.category = ""
    state.dialog = ""
    state.step = "MENU"
    handheldCourseBarReset()
}

fun newOrder(state: HandheldState, type: String) = handheldScreenNewOrder(state, type)

/**
 * Paints a check the server sent back into the handheld: its live lines (priced from [menu]),
 * the check itself, tax exemption, order info and note. The member is dropped when the check
 * is another one than before.
 */
fun handheldScreenReload(state: HandheldState, menu: List<MenuItem>, check: JSONObject) {
    if (state.check?.optString("id") != check.optString("id")) state.member = null
    // The check stored and the ticket rebuilt from its lines (the first commit's HandheldLambda16).
    HandheldLambda16(state, mutableStateListOf(*menu.toTypedArray()), 0)(check)
    state.taxExempt = check.optBoolean("tax_exempt")
    val info = check.optJSONObject("info") ?: JSONObject()
    state.info = OrderInfo(
        info.optString("type"), info.optString("name"), info.optString("phone"), info.optString("address"),
        info.optString("instructions"), info.optString("time"), info.optString("table_no"),
    )
    state.note = info.optString("note")
    state.selected = null
}

/** The check [c] as the server holds it now, to paint back after a failed save ([reload]). */
fun reloadCall(db: TordetixDb, c: JSONObject): JSONObject = Loyalty.get(Loyalty.conn(db), c.getString("id"))

fun reload(state: HandheldState, menu: List<MenuItem>, check: JSONObject) = handheldScreenReload(state, menu, check)

/** The server's master menu for the handheld ({menu, revision, initialized}). */
internal fun fetchMenu(db: TordetixDb): JSONObject = HandheldScreenMenuLoad(db).load()

/** Applies the fetched master menu [info] at revision [rev]. */
internal fun updateMenu(rev: Int, db: TordetixDb, info: JSONObject): String = HandheldScreenMenuApply(db, info, rev).apply()

/** The offline catch-up: the staff catalogue is copied again when the server's stamp changed. */
fun Offline.refreshIfDue(db: TordetixDb) = HandheldScreenEmployeeSync(db).sync()

/**
 * The live (not voided) lines of a server [check] as ticket lines, priced from [menu] by item id;
 * lines the kitchen already has stay marked as sent.
 */
fun Loyalty.ticketLines(check: JSONObject, menu: Map<String, MenuItem>): List<Line> {
    val lines = check.optJSONArray("lines") ?: JSONArray()
    return (0 until lines.length()).map { lines.getJSONObject(it) }.filter { !it.optBoolean("voided") }
        .map { l -> LiveV2Codec.lineFromJson(l, menu).also { if (l.optString("kitchen_state") == "SENT") it.setSentToKitchen() } }
}

/** The check info of the handheld, as the save calls name it. */
fun info(state: HandheldState, who: String): JSONObject = handheldScreenInfo(state, who)

fun handheldInfo(state: HandheldState, who: String): JSONObject = handheldScreenInfo(state, who)

fun handheldReload(state: HandheldState, menu: List<MenuItem>, check: JSONObject) = handheldScreenReload(state, menu, check)

/**
 * The check on the handheld is the stand-in built while offline for the PAY step (it never
 * reached the server), not a saved one.
 */
fun handheldScreenPseudo(state: HandheldState): Boolean = state.check?.optBoolean("offline") == true

/** A server step [what] (SEND, SAVE, CARD, CASH, VOID…) failed: the banner says which and why. */
fun handheldScreenFailed(state: HandheldState, what: String, e: Throwable) {
    state.banner = "$what failed: ${FullService.error(e)}"
}

fun failed(state: HandheldState, what: String, e: Throwable) = handheldScreenFailed(state, what, e)

/** SEND and PAY ([pay]) go ahead only with items on the order and no other step running. */
fun handheldScreenGate(state: HandheldState, db: TordetixDb, pay: Boolean): Boolean {
    if (state.ticket.isEmpty()) state.banner = "No items yet. Tap + ADD ITEMS."
    return !state.busy && state.ticket.isNotEmpty()
}

/** Offline, only an order the server does not hold yet is kept on this phone. */
fun handheldScreenLocalNow(state: HandheldState): Boolean = (state.check == null || handheldScreenPseudo(state))
    .also { if (!it) state.banner = "Server not reachable - this check is on the server: try again when it is back" }

/**
 * The handheld's screen, in place of the register once someone signs in on a station in handheld
 * mode: the banner, the MENU step (the store's menu as a grid of items, kept fresh by
 * [handheldScreenMenuLoop]; a tap rings the item up, and the button under it names the order's
 * lines and total ([ActionButtonLabel]) and opens the CART step ([HandheldCart]), where a tapped
 * line gives its actions ([HandheldItemActions]) and the order and its lines take notes; RECALL
 * lists the store's open checks ([HandheldRecall]) and a check picked there becomes the order.
 * The cart's DISCOUNT and TAX EXEMPT save the changed check on the store server ([adjust]); its
 * PAY saves it ([toPay]) and opens the PAY step ([HandheldPay]): cash, card or gift card, with a
 * tip, then PAID ([PaidButton]) with PRINT ORDER SLIP ([PrintOrderSlipButton]).
 */
@Composable
fun HandheldScreen(db: TordetixDb, onSignOut: () -> Unit) {
    val state = remember { HandheldState() }
    val menu = remember { mutableStateListOf<MenuItem>() }
    val groups = remember { mutableStateOf<List<String>>(emptyList()) }
    LaunchedEffect(db) { handheldScreenMenuLoop(state, db, menu, groups) }
    // Under full service the server's bank, opened at a register, is read from the store server every 15 s
    // ([autoRefreshLoop], as on the register): PAY takes money into it ([HandheldLambda24]).
    val fsNow = FullService.on(db)
    LaunchedEffect(fsNow) { while (fsNow) { runCatching { autoRefreshLoop(fsNow, db) }; kotlinx.coroutines.delay(15_000) } }
    val total = handheldScreenTotal(db, state)
    val scope = rememberCoroutineScope()
    // Under full service an idle handheld signs out by itself ([idleSignOutWatch]); every touch is use.
    val lastUse = remember { mutableStateOf(System.currentTimeMillis()) }
    val fsOn = FullService.on(db)
    LaunchedEffect(fsOn) { idleSignOutWatch(fsOn, state, onSignOut, lastUse) }
    // Under full service the server signs out after SEND, or after PAID back to the menu ([updatePrevStep]).
    val prevStep = remember { mutableStateOf(state.step) }
    LaunchedEffect(state.step) { updatePrevStep(fsOn, state, db, scope, onSignOut, prevStep) }
    // The card fees read the order as it changes (dual prices: its own card uplift), as on the register.
    LaunchedEffect(state) { snapshotFlow { state.ticket.toList() }.collect { handheldScreenSetTicket(state, db) } }
    // A stale OFFLINE banner goes once the store server answers again ([offlineWatch]).
    if (state.banner.startsWith("OFFLINE")) LaunchedEffect(Unit) { offlineWatch(state, db) }
    Column(Modifier.fillMaxSize().pointerInput(Unit) { trackLastUsePointer(lastUse) }.padding(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Row(Modifier.weight(1f)) { HandheldCartSlot(state, 1).Content(this) }
            // Under full service the tables ([HandheldTablesScreen]), else the store's open checks.
            val fs = FullService.on(db)
            TextButton({ HandheldLambda13(state, fs, 1)() }) { Text(if (fs) "TABLES" else "RECALL") }
            // The handheld's menu ([HandheldMenuItems]): a server under full service banks their own cash.
            Box {
                TextButton(HandheldLambda3(state, 15)) { Text("☰") }
                DropdownMenu(state.menuOpen, HandheldLambda3(state, 21)) {
                    HandheldMenuItems(fs && !FullService.isCashier(), db.activeShift(), fs, state.check != null, db, LocalContext.current,
                        onSignOut, FullService.ownBankOpen, state)
                }
            }
        }
        if (state.banner.isNotBlank()) Text(state.banner, color = Color(0xFFB3261E))
        // The order's customer as the store flagged them ([handheldScreenFlagLoad]), shown as on the register.
        LaunchedEffect(state.info.phone) { state.flag = null; if (state.info.phone.isNotBlank()) runCatching { handheldScreenFlagLoad(state, db) } }
        (state.flag as? JSONObject)?.takeIf { it.optString("warning").isNotBlank() }?.let { CustomerFlagBar(it, false) }
        Box(Modifier.weight(1f)) {
            val pick = state.pick
            if (state.dialog == "recall") {
                HandheldScreenRecall(db, state, menu)
            } else if (state.dialog == "tables") {
                HandheldTablesScreen(db, state, menu) { state.dialog = "" }
            } else if (state.dialog == "note") {
                // The order's note.
                HandheldNoteDialog({ HandheldScreen33(state, 1) },
                    state.note, { HandheldLambda0(state, 5)(it) }, HandheldLambda3(state, 12))
            } else if (state.dialog == "itemnote" && pick != null) {
                HandheldNoteDialog({ Text("Item note") }, pick.note, {
                    val i = state.ticket.indexOf(pick)
                    if (i >= 0) state.ticket[i] = pick.copy(note = it.trim())
                    state.pick = null; state.dialog = ""
                }, HandheldLambda3(state, 13))
            } else if (state.dialog == "voidline" && pick != null) {
                HandheldNoteDialog({ Text("VOID ${pick.item.name} • reason") }, "", { HandheldLambda45(state, scope, db, handheldScreenWho(), 1)(it) }, HandheldLambda3(state, 7))
            } else if (state.dialog == "voidorder") {
                HandheldNoteDialog({ Text("VOID ORDER • reason") }, "", { HandheldLambda45(state, db, scope, state.info.type)(it) }, HandheldLambda3(state, 12))
            } else if (state.dialog == "discount") {
                HandheldScreenDiscount(db, state)
            } else if (state.dialog == "taxexempt") {
                HandheldScreenTaxExempt(db, state)
            } else if (state.dialog == "wifi") {
                // Wi-Fi settings from the ☰ menu, once a manager's PIN is taken ([openWifiSettings]).
                val act = LocalContext.current as? android.app.Activity
                ManagerPinOnlyDialog("WI-FI SETTINGS", HandheldLambda3(state, 12)) { scope.launch { openWifiSettings(state, act) } }
            } else if (state.dialog == "charge") {
                // SIGN OUT off the charger: signed out once the handheld is on power ([watchCharger]).
                val ctx = LocalContext.current
                LaunchedEffect(Unit) { watchCharger(ctx, state, onSignOut) }
                Column {
                    `ComposableSingletons$HandheldKt`.lambda_19()
                    `ComposableSingletons$HandheldKt`.lambda_20()
                    TextButton(HandheldLambda3(state, 12)) { Text("CANCEL") }
                }
            } else if (state.dialog == "guests") {
                // The course bar's GUESTS: how many, then saved on the check ([handheldScreenGuests]).
                val dismiss = object : kotlin.jvm.functions.Function0<Any?> { override fun invoke(): Any? { state.dialog = ""; return null } }
                val pick = object : kotlin.jvm.functions.Function1<Any?, Any?> { override fun invoke(n: Any?): Any? {
                    state.dialog = ""; return scope.launch { handheldScreenGuests(db, state, n as Int) }
                } }
                OrderLookLambda8("HOW MANY GUESTS?", 2, dismiss, pick, 1)()
            } else if (state.dialog == "giftpay") {
                HandheldScreenGiftPay(db, state)
            } else if (state.dialog == "tip") {
                HandheldTipAction(db, state, HandheldLambda3(state, 12), HandheldLambda3(state, 12),
                    { state.tipCents = it as Int }, 0)()
            } else if (state.step == "PAY") {
                HandheldScreenPay(db, state)
            } else if (state.step == "SENT") {
                Column {
                    Text("\u2713 SENT • ORDER #${state.lastNo}", fontWeight = FontWeight.ExtraBold)
                    // Under full service the next order starts from the tables.
                    Button({ HandheldLambda13(state, FullService.on(db), 0)() }, Modifier.fillMaxWidth().height(56.dp)) { Text("NEW ORDER") }
                }
            } else if (state.step == "DONE" || state.step == "PAID") {
                // Under full service the guest rates the paid table check first where the store asks for it
                // (the first commit's TableRatingGate); a blank check id goes straight on.
                TableRatingGate(db, if (FullService.on(db)) state.lastCheckId else "") {
                    Column {
                        PaidButton(db, state)
                        PrintOrderSlipButton(db, state)
                    }
                }
            } else if (state.step == "CART" && state.dialog == "itemactions" && pick != null) {
                HandheldLambda120(db, pick, state.ticket, state.busy, { _: Any? -> state.dialog = "itemnote" },
                    { _: Any? -> state.dialog = "voidline" },
                    HandheldLambda3(state, 7))()
            } else if (state.step == "CART") {
                HandheldLambda119(db, state, total, { HandheldLambda0(state, 0)(it) }, HandheldLambda3(state, 6), { state.dialog = "note" })()
            } else HandheldMenu(db, menu, groups.value, state) { state.ticket.add(Line(item = it as MenuItem)) }
        }
        if (state.step == "MENU") Button(HandheldLambda3(state, 6), Modifier.fillMaxWidth().height(56.dp)) {
            ActionButtonLabel(state, db, total)
        }
    }
}

/** The handheld's menu page: the store's categories [groups] ([HandheldMenuLabel]: a tap shows only
 *  its items, a second tap all) over the grid of [menu]'s items; a tap on one hands it to [onAdd]. */
@Composable
fun HandheldMenu(db: TordetixDb, menu: SnapshotStateList<*>, groups: List<*>, state: HandheldState, onAdd: (Any?) -> Unit) = Column {
    Row(Modifier.horizontalScroll(rememberScrollState())) {
        for (g in groups.filterIsInstance<String>()) TextButton({ state.category = if (state.category == g) "" else g }) {
            with(HandheldMenuLabel(db, g, if (state.category == g) 0 else 1)) { Button() }
        }
    }
    LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize(),
        content = HandheldMenuGridLambda(ArrayList<Any>(menu.filterIsInstance<MenuItem>().filter { state.category.isBlank() || it.category == state.category }),
            db, 72f, onAdd, !state.busy))
}

/** A note typed on the handheld, on its own page: [title] ([HandheldScreen33] kind 1 for the order's), the note [now]; OK hands the text to
 *  [onOk]. */
@Composable
private fun HandheldNoteDialog(title: @Composable () -> Unit, now: String, onOk: (String) -> Unit, onCancel: () -> Unit) {
    val text = remember { mutableStateOf(now) }
    Column {
        title()
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth())
        Row {
            TextButton(onCancel) { Text("CANCEL") }
            TextButton({ onOk(text.value) }) { Text("OK") }
        }
    }
}

/** The order's total on the handheld: its lines after their discounts, with the store's sales tax
 *  unless the order is tax exempt. */
private fun handheldScreenTotal(db: TordetixDb, state: HandheldState): Double {
    val sub = state.ticket.sumOf { (it.item.price + it.mods.sumOf { m -> m.chargedPrice }) * LiveV2Codec.qty(it) - it.discount }
    val rate = if (state.taxExempt) 0.0 else (db.setting("store_tax_rate", "0").toDoubleOrNull() ?: 0.0) / 100.0
    return Math.round(sub * (1 + rate) * 100) / 100.0
}

/** RECALL on the handheld: the store's open checks, every 5 s ([loadRecall]), in [HandheldRecall];
 *  the one picked becomes the handheld's order, on its CART step, and its member is looked up
 *  ([handheldScreenRecalled]). */
@Composable
private fun HandheldScreenRecall(db: TordetixDb, state: HandheldState, menu: SnapshotStateList<MenuItem>) {
    val scope = rememberCoroutineScope()
    val loaded = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val err = remember { mutableStateOf<String?>(null) }
    val mine = remember { mutableStateOf(false) }
    LaunchedEffect(db) { loadRecall(db, loaded, err) }
    // Loading until the first answer (or failure).
    val rows = if (err.value == null) null else loaded.value
    HandheldRecall(db, scope, db.setting("station_name", "Station 1"), rows, mine.value, err.value ?: "",
        { mine.value = it }, HandheldLambda46(db, state, menu, handheldScreenWho(), scope, 1), HandheldLambda3(state, 12))
}

/** The employee signed in on the handheld, as its saves name them. */
internal fun handheldScreenWho(): String = Employees.current?.let { Employees.shortName(it) } ?: ""

/** DISCOUNT on the handheld: the first commit's [DiscountDialogContent] on the picked line
 *  ([HandheldDiscountAction] kind 0) or the whole order (kind 1), and REMOVE ORDER DISCOUNT
 *  ([HandheldDiscountTaxAction] kind 0); each saves the check with its reason. */
@Composable
private fun HandheldScreenDiscount(db: TordetixDb, state: HandheldState) {
    val scope = rememberCoroutineScope()
    val who = handheldScreenWho()
    val target = remember { mutableStateOf(if (state.pick != null) "ITEM" else "ORDER") }
    val pct = remember { mutableStateOf(true) }
    val value = remember { mutableStateOf("") }
    val reason = remember { mutableStateOf("") }
    Surface(Modifier.fillMaxSize(), color = Color(0xFF20262B)) {
        DiscountDialogContent(
            state.pick != null, null,
            if (OrderDisc.total(state.ticket) > 0.0) { { HandheldDiscountTaxAction(state, scope, db, who, 0)() } } else null,
            value.value.toDoubleOrNull() ?: 0.0,
            { v, p, r -> HandheldDiscountAction(state, scope, db, who, 0)(v, p, r) },
            { v, p, r -> HandheldDiscountAction(state, scope, db, who, 1)(v, p, r) },
            HandheldLambda3(state, 7), target, pct, value, emptyList(), reason,
        )
    }
}

/** TAX EXEMPT on the handheld: asked first ([HandheldScreen33] kind 2), then toggled and saved ([HandheldDiscountTaxAction]
 *  kind 1). */
@Composable
private fun HandheldScreenTaxExempt(db: TordetixDb, state: HandheldState) {
    val scope = rememberCoroutineScope()
    Column {
        HandheldScreen33(state, 2)
        Row {
            TextButton(HandheldLambda3(state, 12)) { Text("NO") }
            TextButton({ HandheldDiscountTaxAction(state, scope, db, handheldScreenWho(), 1)() }) { Text("YES") }
        }
    }
}

/** The PAY step ([HandheldLambda121] draws [HandheldPay]): BACK to the cart, CARD charged here
 *  ([startCardPayment]), GIFT CARD and TIP in their dialogs, CASH for the balance on the store server
 *  ([HandheldPayCashAction]). */
@Composable
private fun HandheldScreenPay(db: TordetixDb, state: HandheldState) {
    val scope = rememberCoroutineScope()
    val check = state.check
    val due = check?.optInt("balance_cents") ?: 0
    val cash = HandheldPayCashAction(state, db, db.activeShift(), false, scope, check?.optString("order_no").orEmpty(),
        due / 100.0, LiveV2Codec.money(due + state.tipCents))
    HandheldLambda121(db, state, state.busy, HandheldLambda3(state, 0), { startCardPayment(scope, state, db, state.info.type) }, HandheldLambda3(state, 23), { state.dialog = "tip" }, cash, 0)()
}

/** GIFT CARD on the PAY step: the card's number, then the balance paid from it ([payGift]). */
@Composable
private fun HandheldScreenGiftPay(db: TordetixDb, state: HandheldState) {
    val scope = rememberCoroutineScope()
    val no = remember { mutableStateOf("") }
    Column {
        Text("GIFT CARD", fontWeight = FontWeight.ExtraBold)
        OutlinedTextField(no.value, { no.value = it.trim() }, Modifier.fillMaxWidth())
        Row {
            TextButton(HandheldLambda3(state, 12)) { Text("CANCEL") }
            // The first commit's gift card payment callback (SuggestCallback2, kind 3) takes the number and the amount.
            TextButton({ SuggestCallback2(state, scope, db, state.info.type, 3)(no.value, (state.check?.optInt("balance_cents") ?: 0) / 100.0) },
                enabled = no.value.isNotBlank()) { Text("PAY") }
        }
    }
}

/** The sale is paid: its order number, total, tip and change; NEW ORDER starts the next one; its receipt texted or e-mailed. */
@Composable
fun HandheldPaid(db: TordetixDb, s: HandheldState) {
    Column {
        Text("\u2713 PAID", fontWeight = FontWeight.ExtraBold)
        if (s.lastNo.isNotBlank()) Text("ORDER #${s.lastNo}")
        if (s.lastTotal.isNotBlank()) Text("TOTAL ${s.lastTotal}")
        if (s.lastTip > 0) Text("TIP ${LiveV2Codec.money(s.lastTip)}")
        if (s.lastChange > 0) Text("CHANGE ${LiveV2Codec.money(s.lastChange)}")
        Button({ handheldScreenNewOrder(s, s.info.type) }, Modifier.fillMaxWidth().height(56.dp)) { Text("NEW ORDER") }
        // The receipt: TEXT or EMAIL it ([HandheldLambda1] kind 2) to the number or address typed ([HandheldLambda0]
        // kind 7, the customer's phone to start with), sent by the first commit's SoldOutAction kind 5; or NO RECEIPT.
        val scope = rememberCoroutineScope()
        if (s.receiptMode == "TEXT" || s.receiptMode == "EMAIL") {
            OutlinedTextField(s.receiptTo, { HandheldLambda0(s, 7)(it) }, Modifier.fillMaxWidth(),
                label = { Text(if (s.receiptMode == "TEXT") "PHONE" else "EMAIL") }, singleLine = true)
            Button({ SoldOutAction(s, scope, db, 5)() }, Modifier.fillMaxWidth(), enabled = !s.sending) { Text("SEND " + s.receiptMode + " RECEIPT") }
            if (s.receiptError.isNotBlank()) Text(s.receiptError, color = Color(0xFFB3261E))
        } else Row {
            for (m in listOf("TEXT", "EMAIL", "NO RECEIPT")) TextButton(HandheldLambda1(s, m)::invoke) { Text(m) }
        }
    }
}

/** TIP on the PAY step: none, 15, 18 or 20 percent of the check's balance (the first commit's
 *  [HandheldLambda122] puts it in the tip amount field, [HandheldPayButtonContent] labels the key),
 *  or an amount typed in that field, handed to [onChange] in cents; BACK ([onBack]) and DONE ([onNext]) close it. */
@Composable
fun HandheldTipScreen(db: TordetixDb, state: HandheldState, onBack: () -> Any?, onNext: () -> Any?, onChange: (Any?) -> Any?) {
    val due = state.check?.optInt("balance_cents") ?: 0
    val amount = remember { mutableStateOf(if (state.tipCents > 0) LiveV2Codec.money(state.tipCents).removePrefix("$") else "") }
    val cents = { a: String -> Math.round((a.toDoubleOrNull() ?: 0.0) * 100).toInt() }
    Column {
        Text("TIP • " + LiveV2Codec.money(state.tipCents), fontWeight = FontWeight.ExtraBold)
        TextButton({ amount.value = ""; onChange(0) }) { Text("NO TIP") }
        for (pct in listOf(15, 18, 20)) TextButton({ HandheldLambda122(pct, due, amount)(); onChange(cents(amount.value)) }) {
            HandheldPayButtonContent(pct, (pct * due + 50) / 100, 2)(this)
        }
        OutlinedTextField(amount.value, { amount.value = it; onChange(cents(it)) }, Modifier.fillMaxWidth(),
            label = `ComposableSingletons$HandheldKt`.lambda_61, singleLine = true)
        Row {
            TextButton({ onBack() }) { Text("BACK") }
            TextButton({ onNext() }) { Text("DONE") }
        }
    }
}

/** The handheld's TYPE step: the register's order type dialog ([OrderTypeDialog]) for the order on the phone;
 *  START takes the type and its details and goes back to the menu, RECALL opens the recall list. */
@Composable
fun HandheldOrderType(db: TordetixDb, state: HandheldState) =
    OrderTypeDialog(db, state.ticket.isNotEmpty() || state.check != null, state.info, { info -> state.info = info; state.step = "MENU" },
        { state.step = "MENU"; state.dialog = "recall" }, onCancel = { state.step = "MENU" })
