package com.tordetix.v1

import android.content.res.Configuration
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.journeyapps.barcodescanner.ScanContract
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The gift-card dialog's screens, as its card view ([GiftCardsRightContent]) switches them. */
object GiftCardsActivity {
    const val SCREEN_HOME = "HOME"
    const val SCREEN_PURCHASE = "PURCHASE"
    const val SCREEN_CHECK = "CHECK"
    const val SCREEN_MANAGER = "MANAGER"
}

/** The gift card dialog's own steps, as its first commit's buttons and lookups call them. */
object GiftCardsDialog {
    /** The entry started over on screen [to]: no message, sale result, cards found or card open, a new card's number,
     *  amount and buyer to type, no card being recharged. */
    @Suppress("UNUSED_PARAMETER")
    fun go(
        cart: SnapshotStateList<*>, disc: GiftDiscountState, many: MutableState<*>, bonusLines: MutableState<*>, rechargeOf: MutableState<*>,
        phoneCards: MutableState<*>, phoneChecked: MutableState<*>, phoneNew: MutableState<*>, step: MutableState<*>, no: MutableState<*>,
        noPlastic: MutableState<*>, amount: MutableState<*>, other: MutableState<*>, custPhone: MutableState<*>, custName: MutableState<*>,
        custEmail: MutableState<*>, target: MutableState<*>, several: MutableState<*>, msg: MutableState<*>, result: MutableState<*>,
        card: MutableState<*>, pinFor: MutableState<*>, screen: MutableState<*>, openNo: MutableState<*>, to: String,
    ) {
        for (s in listOf(msg, no, amount, rechargeOf, custPhone, custName, custEmail)) s.cast<Any?>().value = ""
        for (s in listOf(result, card)) s.cast<Any?>().value = null
        for (s in listOf(noPlastic, other)) s.cast<Any?>().value = false
        several.cast<Any?>().value = emptyList<JSONObject>()
        step.cast<Any?>().value = "WHAT"
        screen.cast<Any?>().value = to
    }

    /** A big button of the dialog in ARGB [color], its text [fontSize] sp. */
    @Composable
    fun Big(text: String, color: Long, modifier: Modifier, fontSize: Int, onClick: () -> Unit) =
        Offers.GiftCardsDialogBig(text, Color(color), modifier, fontSize, onClick)
}

/** The gift-card dialog's big buttons as its card view calls them: [color] as ARGB, dimmed and
 *  inert while not [enabled]; [tag] is the text size. */
@Composable
fun GiftCards.Big(text: String, color: Long, modifier: Modifier, enabled: Boolean = true, tag: Int = 22, onClick: () -> Unit) =
    Offers.GiftCardsDialogBig(text, Color(color).copy(alpha = if (enabled) 1f else 0.35f), modifier, tag, GiftCardsKtExternalSyntheticLambda23(enabled, onClick, 0))

/** [GiftCards.Big] as the CHECK BALANCE column calls it ([FutureOrderDialogSlot]). */
@Composable
fun GiftCardsDialogBig(text: String, color: Long, modifier: Modifier, enabled: Boolean, onClick: () -> Unit) =
    GiftCards.Big(text, color, modifier, enabled, onClick = onClick)

/** [GiftCardNumberEntry] whose Enter (a scanner's) looks the card up only with [autoLookup]. */
@Composable
fun GiftCardNumberEntry(value: String, onValueChange: (String) -> Unit, onOk: () -> Unit, autoLookup: Boolean) =
    GiftCardNumberEntry(value, onValueChange, if (autoLookup) onOk else ({}))

/** CHECK BALANCE: the card typed in [number] found ([findCard]), its message, card and matches in
 *  [msg], [card] and [several]. */
@Suppress("UNCHECKED_CAST")
fun lookUpGiftCard(number: MutableState<String>, scope: CoroutineScope, db: TordetixDb, msg: MutableState<*>, card: MutableState<*>,
    several: MutableState<*>) {
    scope.launch {
        findCard(db, number.value, false, msg as MutableState<String>, card as MutableState<JSONObject?>,
            several as MutableState<List<JSONObject>>)
    }
}

/** Several cards matched: one button each (title, owner, balance); [onPick] takes the one tapped. */
@Composable
fun GiftCardPicker(cards: List<JSONObject>, onPick: (JSONObject) -> Unit) {
    Text("${cards.size} cards match - pick one", color = Color(0xFFFFD27F), fontSize = 18.sp, fontWeight = FontWeight.Bold)
    for (c in cards) GiftCards.Big(
        GiftCards.title(c) + listOf(c.optString("name"), GiftCards.prettyPhone(c.optString("phone"))).filter { it.isNotBlank() }
            .joinToString("") { " • $it" } + "   " + GiftCards.money(c.optLong("balance_cents")),
        0xFF394149, Modifier.fillMaxWidth().height(56.dp), tag = 18,
    ) { onPick(c) }
}

/** [GiftCardPicker] as the card view calls it. */
@Composable
fun GiftCards.GiftCardPicker(cards: List<JSONObject>, onPick: (JSONObject) -> Unit) = com.tordetix.v1.GiftCardPicker(cards, onPick)

/** A gift card's number (or the phone it is under) as typed or scanned: digits only, and a
 *  scanner's Enter looks it up ([onOk]) as the LOOK UP button does. With hardware keys the field
 *  takes them at once, no soft keyboard ([GiftCardNumberEntryFocus]); SCAN reads the card with the
 *  camera ([GiftCardsKtExternalSyntheticLambda16] kind 0, read by [GiftCardsScanHandler] kind 1). */
@Composable
fun GiftCardNumberEntry(value: String, onValueChange: (String) -> Unit, onOk: () -> Unit) {
    val focus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val keys = LocalConfiguration.current.keyboard != Configuration.KEYBOARD_NOKEYS
    LaunchedEffect(keys) { GiftCardNumberEntryFocus(keys, focus, keyboard).run() }
    val scope = rememberCoroutineScope()
    val passMsg = remember { mutableStateOf<Any?>("") }
    val camera = rememberLauncherForActivityResult(ScanContract()) {
        GiftCardsScanHandler(onValueChange, onOk, scope, passMsg, { phone: Any? -> onValueChange(phone as String); onOk() }, 1)(it)
    }
    Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp), androidx.compose.ui.Alignment.CenterVertically) {
        PosOutlinedTextField(value, GiftCardsKtExternalSyntheticLambda12(0, onOk, onValueChange), { Text("Card number or phone") },
            Modifier.weight(1f).focusRequester(focus), keyboardType = KeyboardType.Number)
        GiftCards.Big("📷 SCAN", 0xFF394149, Modifier.height(56.dp), tag = 18, onClick = GiftCardsKtExternalSyntheticLambda16(camera, remember { mutableStateOf(false) }, 0))
    }
    (passMsg.value as String).takeIf { it.isNotBlank() }?.let { Text(it, color = Color(0xFFFF8080), fontWeight = FontWeight.Bold) }
}

/**
 * GIFT CARDS on the register home: BUY A GIFT CARD (the card's number, or a new number from the
 * server, its amount, the buyer, then cash or card through [GiftCards.load]), RECHARGE A CARD and
 * CHECK BALANCE (find a card by number or phone, shown by [GiftCardsRightContent], whose RECHARGE
 * THIS CARD sells onto it and whose MANAGER › shows its whole history and manager actions).
 */
@Composable
fun Offers.GiftCardsDialog(db: TordetixDb, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val green = 0xFF157B46; val blue = 0xFF1685F8; val purple = 0xFF6B3FA0; val mid = 0xFF394149
    fun <T> state(v: T) = mutableStateOf(v)
    val screen = remember { state(GiftCardsActivity.SCREEN_HOME) }
    val several = remember { state<List<JSONObject>>(emptyList()) }
    val card = remember { state<JSONObject?>(null) }
    val msg = remember { state("") }
    val cart = remember { mutableStateListOf<CartLine>() }
    val disc = remember { GiftDiscountState() }
    val many = remember { state(false) }
    val bonusLines = remember { state("") }
    val rechargeOf = remember { state("") }
    val phoneCards = remember { state<List<JSONObject>>(emptyList()) }
    val phoneChecked = remember { state(false) }
    val phoneNew = remember { state(false) }
    val step = remember { state("WHAT") }
    val no = remember { state("") }
    val noPlastic = remember { state(false) }
    val amount = remember { state("") }
    val other = remember { state(false) }
    val custPhone = remember { state("") }; val custName = remember { state("") }; val custEmail = remember { state("") }
    val target = remember { state<String?>(null) }
    val result = remember { state<JSONObject?>(null) }
    val pinFor = remember { state<String?>(null) }
    val openNo = remember { state<String?>(null) }
    val slip = remember { state<String?>(null) }
    val query = remember { state("") }
    val busy = remember { state(false) }
    // A slip asked for goes to this station's receipt printer; what the printer says shows.
    LaunchedEffect(slip.value) {
        val text = slip.value ?: return@LaunchedEffect
        msg.value = withContext(Dispatchers.IO) { OutPaper.print(db, text) }
        slip.value = null
    }
    fun go(to: String) {
        query.value = ""
        GiftCardsDialog.go(cart, disc, many, bonusLines, rechargeOf, phoneCards, phoneChecked, phoneNew, step, no, noPlastic, amount, other,
            custPhone, custName, custEmail, target, several, msg, result, card, pinFor, screen, openNo, to)
    }
    Dialog(onClose, DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            Modifier.fillMaxSize().background(Color(0xFF0B1117)).padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                Text("🎁 GIFT CARDS", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.weight(1f))
                if (screen.value != GiftCardsActivity.SCREEN_HOME)
                    GiftCards.Big("‹ BACK", mid, Modifier.height(52.dp), tag = 18) { go(GiftCardsActivity.SCREEN_HOME) }
                GiftCards.Big("CLOSE", mid, Modifier.padding(start = 10.dp).height(52.dp), tag = 18) { onClose() }
            }
            if (msg.value.isNotBlank()) Text(msg.value, color = Color(0xFFFFD27F), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            when (screen.value) {
                // BUY A GIFT CARD, RECHARGE A CARD and CHECK BALANCE: the first commit's GiftCardsButtons.
                GiftCardsActivity.SCREEN_HOME -> Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(16.dp)) {
                    GiftCardsButtons(green, blue, purple, cart, disc, many as MutableState<List<JSONObject>?>, bonusLines as MutableState<Int?>,
                        rechargeOf as MutableState<JSONObject?>, phoneCards as MutableState<List<JSONObject>?>, phoneChecked as MutableState<Boolean?>,
                        phoneNew as MutableState<Boolean?>, step as MutableState<Int?>, no as MutableState<String?>, noPlastic as MutableState<Boolean?>,
                        amount as MutableState<Long?>, other as MutableState<Boolean?>, custPhone as MutableState<String?>,
                        custName as MutableState<String?>, custEmail as MutableState<String?>, target as MutableState<JSONObject?>,
                        several as MutableState<List<JSONObject>?>, msg as MutableState<String?>, result, card, pinFor as MutableState<String?>,
                        screen as MutableState<GiftCardsScreen?>, openNo as MutableState<String?>)(Modifier.weight(1f).height(260.dp))
                }
                GiftCardsActivity.SCREEN_CHECK -> {
                    // The first commit's CHECK BALANCE column ([FutureOrderDialogSlot], kind 1).
                    FutureOrderDialogSlot(scope, db, blue, query, card, several, msg).content(this)
                    GiftCardsRightContent(
                        scope, db, several, card, msg, blue, mid, purple, cart, disc, many, bonusLines, rechargeOf,
                        phoneCards, phoneChecked, phoneNew, step, no, noPlastic, amount, other, custPhone, custName, custEmail,
                        target, result, pinFor, screen, openNo, slip,
                    )
                }
                GiftCardsActivity.SCREEN_PURCHASE -> GiftCardsPurchase(
                    db, green, blue, mid, rechargeOf, card, phoneCards, phoneNew, step, no, noPlastic, amount, other,
                    custPhone, custName, custEmail, result, msg, busy, slip, screen, disc,
                )
                GiftCardsActivity.SCREEN_MANAGER -> GiftCardsManager(db, card, msg)
            }
        }
    }
}

/** BUY: the card's number (or NO PLASTIC for a new number from the server) and its amount, then
 *  who it is for (a phone that already holds cards may add to one of them instead), then the
 *  payment; [pay] takes the tender and the cents. Recharging skips the number. The sale's result ends it. */
@Composable
private fun GiftCardsPurchase(
    db: TordetixDb, green: Long, blue: Long, mid: Long, rechargeOf: MutableState<String>, card: MutableState<JSONObject?>,
    phoneCards: MutableState<List<JSONObject>>, phoneNew: MutableState<Boolean>, step: MutableState<String>,
    no: MutableState<String>, noPlastic: MutableState<Boolean>, amount: MutableState<String>, other: MutableState<Boolean>,
    custPhone: MutableState<String>, custName: MutableState<String>, custEmail: MutableState<String>,
    result: MutableState<JSONObject?>, msg: MutableState<String>, busy: MutableState<Boolean>, slip: MutableState<String?>,
    screen: MutableState<String>, disc: GiftDiscountState,
) {
    val cents = Math.round((amount.value.toDoubleOrNull() ?: 0.0) * 100)
    val white = Color.White
    result.value?.let { r ->
        val c = r.getJSONObject("card"); val tx = r.optJSONObject("tx") ?: JSONObject()
        Text("✓ " + GiftCards.kindLabel(tx.optString("kind"), "") + " " + GiftCards.money(tx.optLong("amount_cents")) + " • gift card " +
            GiftCards.pretty(c.getString("card_no")), color = Color(0xFF9CE5A4), fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        Text("Balance " + GiftCards.money(c.optLong("balance_cents")), color = white, fontSize = 40.sp, fontWeight = FontWeight.ExtraBold)
        GiftCards.Big("🖨 PRINT SLIP", blue, Modifier.fillMaxWidth().height(64.dp)) {
            // The first commit's slip callback (SuggestCallback1 kind 1) reads the card and the transaction.
            slip.value = SuggestCallback1(db, 1)(JSONObject().put("card", c).put("tx", tx)) as String
        }
        return
    }
    when (step.value) {
        "WHAT" -> {
            if (rechargeOf.value.isNotBlank()) Text("➕ RECHARGE gift card " + GiftCards.mask(rechargeOf.value), color = white, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            else if (noPlastic.value) Text("No plastic: the server gives the card a new number.", color = white, fontSize = 18.sp)
            else {
                Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp)) {
                    PosOutlinedTextField(no.value, { no.value = GiftCards.digits(it).take(19) }, { Text("Scan or type the card's number") },
                        Modifier.weight(1f), singleLine = true, keyboardType = KeyboardType.Number)
                    GiftCards.Big("NO PLASTIC", mid, Modifier.height(60.dp), tag = 18) { noPlastic.value = true; no.value = "" }
                }
                Offers.GiftSellState(db, no.value)
            }
            Text("AMOUNT", color = Color.LightGray, fontWeight = FontWeight.Bold)
            Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp)) {
                for (d in listOf("25", "50", "100")) GiftCards.Big("\$$d", if (!other.value && amount.value == d) green else mid,
                    Modifier.weight(1f).height(64.dp)) { other.value = false; amount.value = d }
                GiftCards.Big("OTHER", if (other.value) green else mid, Modifier.weight(1f).height(64.dp)) { other.value = true; amount.value = "" }
            }
            if (other.value) {
                PosAmountDisplay("$" + amount.value.ifBlank { "0" }) { amount.value = "" }
                PosKeypad(amount.value, { amount.value = it }, true, 1000.0, 52, maxDecimals = 2)
            }
            GiftCards.Big("NEXT ›", green, Modifier.fillMaxWidth().height(64.dp),
                enabled = cents > 0 && (rechargeOf.value.isNotBlank() || noPlastic.value || no.value.length >= 6)) {
                step.value = if (rechargeOf.value.isNotBlank()) "AMOUNT" else "CUSTOMER"
            }
        }
        "CUSTOMER" -> {
            val phoneChecked = remember { mutableStateOf("") }
            LaunchedEffect(custPhone.value) {
                lookupPhoneCards(custPhone, phoneChecked, phoneCards, phoneNew, db)
                fillCustomerName(db, GiftCards.digits(custPhone.value), custName)
            }
            Text("WHO IS IT FOR? (optional)", color = Color.LightGray, fontWeight = FontWeight.Bold)
            PosOutlinedTextField(custPhone.value, { custPhone.value = it }, { Text("Phone") }, Modifier.fillMaxWidth(), singleLine = true, keyboardType = KeyboardType.Phone)
            PosOutlinedTextField(custName.value, { custName.value = it }, { Text("Name") }, Modifier.fillMaxWidth(), singleLine = true)
            PosOutlinedTextField(custEmail.value, { custEmail.value = it }, { Text("Email") }, Modifier.fillMaxWidth(), singleLine = true, keyboardType = KeyboardType.Email)
            if (phoneCards.value.isNotEmpty() && !phoneNew.value)
                GiftCardsPhoneSection(Color(green), phoneCards, cents, Color(blue), rechargeOf, card, no, noPlastic, msg, step, phoneNew)
            GiftCards.Big("NEXT ›", green, Modifier.fillMaxWidth().height(64.dp)) { step.value = "AMOUNT" }
        }
        else -> {
            // The first commit's pay column: the card's line and what the customer pays ([PayColumnContent]),
            // each tender through [GiftPayCallback].
            val scope = rememberCoroutineScope()
            val cart = remember { mutableStateListOf<JSONObject>() }
            val bonus = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
            // The first commit's discount column: none, half, free or an amount off, with its reason; the card keeps its full
            // value, the customer pays the rest, and a manager approves the discount at CASH / CARD ([GiftCardsPayAction]).
            val discCents = when (disc.mode) {
                "50" -> cents / 2; "100" -> cents
                "CUSTOM" -> minOf(cents, Math.round((disc.custom.toDoubleOrNull() ?: 0.0) * 100)); else -> 0L
            }
            val paid = cents - discCents
            val approveFor = remember { mutableStateOf<String?>(null) }
            fun pay(tender: String): () -> Unit = if (discCents > 0 && disc.by.isBlank()) ({ approveFor.value = tender })
                else GiftPayCallback(tender, db, disc, paid, scope, busy, msg, result, rechargeOf, no, noPlastic, cart, cents,
                    custPhone, custName, custEmail, amount, other, step)::invoke
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                GiftDiscountColumn(cart, cents, disc, cents, 0xFF6B3FA0, blue, mid)(this)
            }
            Column(Modifier.fillMaxWidth().height(420.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                GiftCardsPayCol(db, Color(mid), Color(green), Color(blue), cart, cents, paid, busy,
                    { PayColumnContent(cart, cents, discCents, screen, noPlastic, no, custPhone, custName, custEmail, rechargeOf, bonus, disc, paid)() },
                    pay("CASH"), pay("CASH"), pay("CARD"))
            }
            @Suppress("UNCHECKED_CAST")
            approveFor.value?.let { tender ->
                ManagerPinOnlyDialog("GIFT CARD DISCOUNT • ${GiftCards.money(discCents)} OFF", { approveFor.value = null }, managerOnly = true) {
                    approveFor.value = null
                    GiftCardsPayAction(paid, cents, msg as MutableState<Any?>, busy as MutableState<Any?>, result as MutableState<Any?>,
                        rechargeOf as MutableState<Any?>, no as MutableState<Any?>, noPlastic as MutableState<Any?>, custPhone as MutableState<Any?>,
                        custName as MutableState<Any?>, custEmail as MutableState<Any?>, amount as MutableState<Any?>, other as MutableState<Any?>,
                        step as MutableState<Any?>, cart as SnapshotStateList<Any?>, disc, db, tender, scope)()
                }
            }
        }
    }
}

/** MANAGER ›: every card ([GiftCards.all], [GiftCardRows]); the chosen card's whole history, and
 *  behind a manager's PIN adjusting its balance, voiding one of its sales, freezing or activating
 *  it and deleting it ([giftCardsAllPanelAction]). */
@Composable
private fun GiftCardsManager(db: TordetixDb, card: MutableState<JSONObject?>, msg: MutableState<String>) {
    val scope = rememberCoroutineScope()
    fun <T> state(v: T) = mutableStateOf(v)
    val q = remember { state("") }; val data = remember { state<JSONObject?>(null) }
    val adjAmount = remember { state("") }; val adjAdd = remember { state(true) }; val adjReason = remember { state("") }
    val adjustOpen = remember { state(false) }; val deleteAsk = remember { state(false) }
    val voidTx = remember { state<JSONObject?>(null) }; val voidReason = remember { state("") }
    val pinFor = remember { state<String?>(null) }
    val no = card.value?.optString("card_no")
    LaunchedEffect(Unit) { if (no == null) Offers.allGiftCardsPanelLoad(db, scope, msg, q, data, card) else AllGiftCardsPanelReloadCard(db, no, card, q, data, msg).reloadCard() }
    // The cards listed (and the card open, with its activity) printed on the receipt printer (the first commit's printStatus).
    @Suppress("UNCHECKED_CAST")
    val printAll = { GiftCardsReportAction(data as MutableState<Any?>, { text -> scope.launch { printStatus(db, text as String, msg as MutableState<String?>) } },
        card as MutableState<Any?>).invoke() }
    val df = java.text.SimpleDateFormat("MM/dd/yyyy h:mm a", java.util.Locale.US)
    val c = card.value
    if (c == null) {
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp)) {
            PosOutlinedTextField(q.value, { q.value = it }, { Text("Card number or phone") }, Modifier.weight(1f), singleLine = true, keyboardType = KeyboardType.Number)
            GiftCards.Big("SEARCH", 0xFF1685F8, Modifier.height(60.dp), tag = 18) { Offers.allGiftCardsPanelLoad(db, scope, msg, q, data, card) }
            GiftCards.Big("🖨 PRINT", 0xFF394149, Modifier.height(60.dp), tag = 18) { printAll() }
        }
        val cards = data.value?.optJSONArray("cards")
        for (i in 0 until (cards?.length() ?: 0)) {
            val row = cards!!.getJSONObject(i)
            Box(Modifier.fillMaxWidth().background(Color(0xFF17222C))
                .clickable { scope.launch { AllGiftCardsPanelReloadCard(db, row.getString("card_no"), card, q, data, msg).reloadCard() } }) {
                GiftCardRows(df, row)()
            }
        }
        return
    }
    val cardNo = c.getString("card_no")
    Text(GiftCards.title(c) + " • " + c.optString("status") + " • " + GiftCards.money(c.optLong("balance_cents")),
        color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
    Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp)) {
        val frozen = c.optString("status") == "FROZEN"
        GiftCards.Big("ADJUST", 0xFF6B3FA0, Modifier.weight(1f).height(60.dp)) { adjustOpen.value = true }
        GiftCards.Big(if (frozen) "ACTIVATE" else "FREEZE", 0xFF1685F8, Modifier.weight(1f).height(60.dp)) { pinFor.value = if (frozen) "ACTIVE" else "FROZEN" }
        GiftCards.Big("DELETE", 0xFFB42318, Modifier.weight(1f).height(60.dp)) { deleteAsk.value = true; pinFor.value = "DELETE" }
        GiftCards.Big("ALL CARDS", 0xFF394149, Modifier.weight(1f).height(60.dp)) { card.value = null; Offers.allGiftCardsPanelLoad(db, scope, msg, q, data, card) }
        GiftCards.Big("🖨 PRINT", 0xFF394149, Modifier.weight(1f).height(60.dp)) { printAll() }
    }
    if (adjustOpen.value) {
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp)) {
            for ((add, label) in listOf(true to "ADD", false to "TAKE OFF"))
                GiftCards.Big(label, if (adjAdd.value == add) 0xFF157B46 else 0xFF394149, Modifier.weight(1f).height(56.dp), tag = 18) { adjAdd.value = add }
            PosOutlinedTextField(adjAmount.value, { adjAmount.value = it }, { Text("Amount") }, Modifier.weight(1f), singleLine = true, keyboardType = KeyboardType.Decimal)
            PosOutlinedTextField(adjReason.value, { adjReason.value = it }, { Text("Reason") }, Modifier.weight(2f), singleLine = true)
        }
        AllGiftCardsPanelAdjustContent(Math.round((adjAmount.value.toDoubleOrNull() ?: 0.0) * 100), pinFor.cast(), adjReason, 0)()
    }
    voidTx.value?.let { tx ->
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp)) {
            PosOutlinedTextField(voidReason.value, { voidReason.value = it }, { Text("Why is the sale of ${GiftCards.money(tx.optLong("amount_cents"))} voided?") },
                Modifier.weight(1f), singleLine = true)
            GiftCards.Big("VOID SALE", 0xFFB42318, Modifier.height(60.dp), enabled = voidReason.value.isNotBlank(), tag = 18) { pinFor.value = "VOID" }
        }
    }
    val hist = c.optJSONArray("history")
    for (i in 0 until (hist?.length() ?: 0)) {
        val h = hist!!.getJSONObject(i)
        Row(Modifier.fillMaxWidth(), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            Text(df.format(java.util.Date(h.optLong("created_at") * 1000)) + "  " + GiftCards.kindLabel(h.optString("kind"), h.optString("tender")) +
                (h.optString("order_no").ifBlank { null }?.let { " #$it" } ?: ""), color = Color.White, modifier = Modifier.weight(1f))
            Text(GiftCards.money(h.optLong("amount_cents")), color = Color.White, fontWeight = FontWeight.Bold)
            if (h.has("id") && h.optString("kind") in listOf("ISSUE", "RELOAD"))
                GiftCards.Big("VOID", 0xFF394149, Modifier.padding(start = 10.dp).height(44.dp), tag = 14) { voidTx.value = h; voidReason.value = "" }
        }
    }
    // The action allowed runs on the card open (the first commit's GiftCardsKtExternalSyntheticLambda30).
    @Suppress("UNCHECKED_CAST")
    pinFor.value?.let { action ->
        ManagerPinOnlyDialog("GIFT CARD ${GiftCards.mask(cardNo)} • $action", { pinFor.value = null; deleteAsk.value = false }, managerOnly = true,
            onVerified = GiftCardsKtExternalSyntheticLambda30(scope, pinFor as MutableState<Any?>, card, action, db, adjAmount as MutableState<Any?>,
                adjAdd as MutableState<Any?>, adjReason as MutableState<Any?>, adjustOpen as MutableState<Any?>, msg as MutableState<Any?>,
                deleteAsk as MutableState<Any?>, q as MutableState<Any?>, data as MutableState<Any?>, voidTx as MutableState<Any?>,
                voidReason as MutableState<Any?>))
    }
}

/** Sets one of the gift-card dialog's states, as its click handlers do. */
fun setGiftCardsDialogValue(state: MutableState<Any?>, value: Any?) { state.value = value }

/** The card a purchase is entering, as the pay column's last line: its label (a recharge, a new
 *  card's number, or "digital" for one with no plastic), the buyer and [cents]. */
fun giftCardsDialogCurItem(cents: Long, screen: MutableState<String>, noPlastic: MutableState<Boolean>, no: MutableState<String>,
    custPhone: MutableState<String>, custName: MutableState<String>, custEmail: MutableState<String>, rechargeOf: MutableState<String>): JSONObject {
    val who = custName.value.let { if (it.isBlank()) "" else " • $it" }
    val label = if (rechargeOf.value.isNotBlank()) "Recharge " + GiftCards.mask(rechargeOf.value)
        else if (noPlastic.value) "digital$who" else "New gift card " + GiftCards.mask(no.value) + who
    return JSONObject().put("label", label).put("amount_cents", cents).put("card_no", rechargeOf.value.ifBlank { no.value })
        .put("phone", custPhone.value).put("name", custName.value).put("email", custEmail.value).put("screen", screen.value)
}

/** The cards a sale loads: those in the [cart], then the one being entered ([giftCardsDialogCurItem]) when it has an amount. */
fun Offers.giftCardsDialogItems(cart: List<JSONObject>, cents: Long, screen: MutableState<*>, noPlastic: MutableState<*>, no: MutableState<*>,
    custPhone: MutableState<*>, custName: MutableState<*>, custEmail: MutableState<*>, rechargeOf: MutableState<*>): org.json.JSONArray {
    val items = org.json.JSONArray()
    for (c in cart) items.put(JSONObject(c.toString()))
    fun text(s: MutableState<*>) = mutableStateOf(s.value?.toString() ?: "")
    if (cents > 0) items.put(giftCardsDialogCurItem(cents, text(screen), mutableStateOf(noPlastic.value == true), text(no), text(custPhone),
        text(custName), text(custEmail), text(rechargeOf).also { if (it.value == "0") it.value = "" }))
    return items
}

/** [giftCardsDialogPay] as [GiftPayCallback] names it. */
fun Offers.`GiftCardsDialog$pay`(
    paidCents: Long, totalCents: Long, s1: MutableState<*>, s2: MutableState<*>, s3: MutableState<*>, s4: MutableState<*>, s5: MutableState<*>,
    s6: MutableState<*>, s7: MutableState<*>, s8: MutableState<*>, s9: MutableState<*>, s10: MutableState<*>, s11: MutableState<*>,
    s12: MutableState<*>, cart: SnapshotStateList<*>, disc: GiftDiscountState, db: TordetixDb, tender: String, scope: CoroutineScope,
) = giftCardsDialogPay(paidCents, totalCents, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, cart, disc, db, tender, scope)

/** The ALL CARDS panel ([GiftCardsManager]) opened at card [openNo] (blank: the list); [onCard] is
 *  told of the card open and [onMsg] of the panel's message as they change. */
@Composable
fun Offers.AllGiftCardsPanel(db: TordetixDb, openNo: String, onCard: (Any?) -> Unit, onMsg: (Any?) -> Unit) {
    val card = remember { mutableStateOf(if (openNo.isBlank()) null else JSONObject().put("card_no", openNo)) }
    val msg = remember { mutableStateOf("") }
    LaunchedEffect(card.value) { onCard(card.value) }
    LaunchedEffect(msg.value) { onMsg(msg.value) }
    GiftCardsManager(db, card, msg)
}
