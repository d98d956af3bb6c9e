package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/** A menu button's row as [PosScreenRowContent] hands the menu on: the register's [MenuItem]. */
typealias MenuItemRow = MenuItem
/** The order's rewards member as the order screen holds it (the store server's member object). */
typealias UiLoyaltyMember = JSONObject
/** The order's check as the store server holds it (its live check). */
typealias HeldCheckPayload = JSONObject
/** A payment taken on the order so far: its method and its amount in dollars. */
typealias PartialPaymentRecordState = Pair<String, Double>

/**
 * The ticket side of [PosScreenRowContent]: the order's ticket pane ([PosScreenContent]) drawn from the
 * shared screen state. SEND sends the order ([liveSend] with the store server, else kept here through
 * [sendPosOrder]; a customer the store blocked waits in [CustomerFlagState.ask] for a manager); PAY saves
 * it first through [PosCheckAction]. The row hands the states under looser types; each is read back as
 * the type the order screen keeps in it.
 */
@Suppress("UNCHECKED_CAST")
class PosScreenPanelContent(
    private val liveActive: Boolean, private val db: TordetixDb, private val ticket: SnapshotStateList<Line>,
    private val menu: SnapshotStateList<MenuItemRow>, private val customerFlag: CustomerFlagState, private val posState: PosState,
    private val ringItem: (MenuItemRow) -> Unit, private val tax: Double, private val total: Double,
    private val orderNoState: MutableState<String?>, private val changeOrderTypeState: MutableState<Boolean>,
    private val orderInfoState: MutableState<String?>, private val ui: PosPanels,
    private val loyaltyMemberState: MutableState<UiLoyaltyMember?>, private val taxExemptState: MutableState<Boolean>,
    private val liveCheckState: MutableState<HeldCheckPayload?>, private val selectedState: MutableState<Line?>,
    private val orderNoteState: MutableState<String?>, private val orderTakenByState: MutableState<String?>,
    private val loyaltyJobs: Array<Job>, private val scope: CoroutineScope,
    private val partialPayments: Ref.ObjectRef<MutableList<PartialPaymentRecordState>?>, private val bannerState: MutableState<String?>,
    private val activeOpenIdState: MutableState<Long?>, private val statusState: MutableState<String?>,
    private val needsOrderTypeState: MutableState<Boolean>, private val ticketRefreshState: MutableState<Int>,
    private val dialogState: MutableState<String?>, private val workspaceState: MutableState<String>,
    private val checkoutStageState: MutableState<String>, private val isSendingState: MutableState<Boolean>,
    private val quantityDigitsState: MutableState<String>, private val categoryState: MutableState<String?>,
    private val homeVisibleState: MutableState<Boolean>, private val purple: Color, private val green: Color,
    private val onSignOut: () -> Unit, private val taxRate: Double, private val tipCentsState: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        val db = db; val lines = ticket; val menu = menu; val posState = posState; val scope = scope; val tax = tax
        val taxRate = taxRate; val onSignOut = onSignOut; val cf = customerFlag
        val orderNo = orderNoState as MutableState<String>; val orderInfo = orderInfoState as MutableState<OrderInfo>
        val loyaltyMember = loyaltyMemberState; val taxExempt = taxExemptState; val liveCheck = liveCheckState
        val selected = selectedState; val orderNote = orderNoteState as MutableState<String>
        val orderTakenBy = orderTakenByState as MutableState<String>; val loyaltyJob = loyaltyJobs as Array<Job?>
        val livePayments = partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>
        val banner = bannerState as MutableState<String>; val activeOpenId = activeOpenIdState as MutableState<String?>
        val status = statusState as MutableState<String>; val needsOrderType = needsOrderTypeState; val workspace = workspaceState
        val checkoutStage = checkoutStageState; val isSending = isSendingState; val quantityDigits = quantityDigitsState
        val category = categoryState as MutableState<String>; val homeVisible = homeVisibleState; val tipCents = tipCentsState
        // SEND: with a store server the order goes to it as a live check and on to its kitchen
        // ([liveSend], which signs a full-service server out after); without one, or offline, it is
        // kept on this register and its kitchen tickets queued here ([sendPosOrder]).
        val send: () -> Unit = {
            if (Loyalty.enabled(db) && !Offline.active) {
                isSending.value = true
                // Its server calls run off the main thread (liveSend); the screen's states change on it.
                scope.launch {
                    liveSend(db, lines, menu, scope, onSignOut, liveCheck, orderInfo, orderNote, orderTakenBy, taxExempt, posState,
                        loyaltyMember, banner, orderNo, activeOpenId, selected, status, needsOrderType, checkoutStage, quantityDigits,
                        workspace, category, homeVisible, isSending, loyaltyJob, livePayments)
                }
            } else if (!isSending.value) {
                isSending.value = true
                scope.launch {
                    sendPosOrder(db, total, lines, livePayments, posState, taxRate, tax, orderNo, activeOpenId, orderInfo, orderNote,
                        taxExempt, orderTakenBy, checkoutStage, needsOrderType, selected, quantityDigits, liveCheck, loyaltyMember, status,
                        workspace, category, banner, isSending)
                }
            }
        }
        // A customer the store blocked is sent only once a manager overrides the flag: SEND waits in [CustomerFlagState.ask]
        // while [CustomerFlagConfirm] asks; a manager signed in approves at once ([CustomerFlagOverrideCallback]), anyone
        // else by a manager's PIN ([CustomerFlagOverrideLastApproverCallback]); CANCEL drops it ([ClearAskHandler]).
        val sendFlagged: () -> Unit = { if (cf.flag?.optString("level") == "BLOCK" && !cf.override) cf.ask = send else send() }
        PosScreenContent(
            liveActive, db, lines, menu, cf, posState, ringItem, tax, total,
            orderNo, changeOrderTypeState, orderInfo, ui, loyaltyMember, taxExempt, liveCheck, selected,
            orderNote, orderTakenBy, loyaltyJob, scope, partialPayments as Ref.ObjectRef<MutableMap<String, Long>>, banner, activeOpenId, status,
            needsOrderType, ticketRefreshState, dialogState, workspace, checkoutStage, isSending, quantityDigits,
            category, homeVisible, purple, green, sendFlagged, taxRate, tipCents,
            // PAY (the first commit's PosCheckAction): with the store server the order is saved as its live check first
            // (PosSaveThenPay), then the pay screen opens; without it the pay screen opens at once.
            { _ ->
                PosCheckAction(Loyalty.enabled(db) && !Offline.active, scope, isSending as MutableState<Any?>, banner as MutableState<Any?>,
                    db, lines as SnapshotStateList<Any?>, liveCheck as MutableState<Any?>, orderInfo as MutableState<Any?>,
                    orderNote as MutableState<Any?>, orderTakenBy as MutableState<Any?>, taxExempt as MutableState<Any?>, posState,
                    loyaltyJob, menu as SnapshotStateList<Any?>, livePayments as Ref.ObjectRef<Any?>, loyaltyMember as MutableState<Any?>,
                    needsOrderType as MutableState<Any?>, selected as MutableState<Any?>, orderNo as MutableState<Any?>,
                    quantityDigits as MutableState<Any?>, activeOpenId as MutableState<Any?>, workspace as MutableState<Any?>, tipCents,
                    checkoutStage as MutableState<Any?>, status as MutableState<Any?>, category as MutableState<Any?>,
                    homeVisible as MutableState<Any?>)()
            },
        )
    }
}

/**
 * The workspace side of [PosScreenRowContent], beside the ticket: the pay screen ([PayPanel], paid through
 * [PayHandler], a gift card or store credit through [GiftPayHandler]) while [workspaceState] is PAY, the paid
 * check's receipt step on RECEIPT, the line's modifier editor on MOD, else the menu: the groups' line
 * ([OrderLookLambda3]) with SAVE ([PosCheckAction], "hold" without the store server, held here through
 * [HoldOrderLabelHandler]), the chosen group's items ([MenuGridContent], or the station's quick screen) and the
 * action column ([PosScreenButtons]). [cats] are the menu's groups; the states are read back as the order
 * screen keeps them, as [PosScreenPanelContent] does.
 */
@Suppress("UNCHECKED_CAST")
class PosScreenWorkspaceContent(
    private val cats: List<String>, private val db: TordetixDb, private val workspaceState: MutableState<String>,
    private val categoryState: MutableState<String?>, private val ticket: SnapshotStateList<Line>, private val posState: PosState,
    private val bannerState: MutableState<String?>, private val selectedState: MutableState<Line?>,
    private val quantityDigitsState: MutableState<String>, private val ringItem: (MenuItemRow) -> Unit,
    private val menu: SnapshotStateList<MenuItemRow>, private val ui: PosPanels, private val total: Double,
    private val partialPayments: Ref.ObjectRef<MutableList<PartialPaymentRecordState>?>, private val orderTakenByState: MutableState<String?>,
    private val checkoutStageState: MutableState<String>, private val taxExemptState: MutableState<Boolean>,
    private val needsOrderTypeState: MutableState<Boolean>, private val orderInfoState: MutableState<String?>,
    private val activeOpenIdState: MutableState<Long?>, private val liveCheckState: MutableState<HeldCheckPayload?>,
    private val loyaltyMemberState: MutableState<UiLoyaltyMember?>, private val orderNoteState: MutableState<String?>,
    private val orderNoState: MutableState<String?>, private val statusState: MutableState<String?>, private val loyaltyJobs: Array<Job>,
    private val scope: CoroutineScope, private val dialogState: MutableState<String?>, private val tipCentsState: MutableIntState,
    private val taxRate: Double, private val tax: Double, private val isSendingState: MutableState<Boolean>,
    private val receiptSend: ReceiptSendState, private val custPhone: String, private val homeVisibleState: MutableState<Boolean>,
    private val onSignOut: () -> Unit, private val mid: Long, private val blue: Color, private val liveActive: Boolean,
    private val customerFlag: CustomerFlagState,
) {
    @Composable
    operator fun invoke() {
        val db = db; val lines = ticket; val menu = menu; val posState = posState; val scope = scope; val tax = tax
        val taxRate = taxRate; val onSignOut = onSignOut; val ui = ui; val receiptSend = receiptSend; val custPhone = custPhone
        val orderNo = orderNoState as MutableState<String>; val orderInfo = orderInfoState as MutableState<OrderInfo>
        val loyaltyMember = loyaltyMemberState; val taxExempt = taxExemptState; val liveCheck = liveCheckState
        val selected = selectedState; val orderNote = orderNoteState as MutableState<String>
        val orderTakenBy = orderTakenByState as MutableState<String>; val loyaltyJob = loyaltyJobs as Array<Job?>
        val livePayments = partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>
        val banner = bannerState as MutableState<String>; val activeOpenId = activeOpenIdState as MutableState<String?>
        val status = statusState as MutableState<String>; val needsOrderType = needsOrderTypeState; val workspace = workspaceState
        val checkoutStage = checkoutStageState; val isSending = isSendingState; val quantityDigits = quantityDigitsState
        val category = categoryState as MutableState<String>; val homeVisible = homeVisibleState; val tipCents = tipCentsState
        val dialog = dialogState
        val giftPay = remember { mutableStateOf<Pair<String, Long>?>(null) }
        val printBusy = remember { mutableStateOf(false) }
        val giftNo = remember { mutableStateOf("") }; val giftCard = remember { mutableStateOf<JSONObject?>(null) }
        val giftMsg = remember { mutableStateOf("") }; val giftSeveral = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
        // The pay screen's DISCOUNT opens the discount dialog on the whole order and changes no line itself.
        val ticketRefresh = remember { mutableStateOf(0) }
        // The order kept on this register (SEND without the store server) as the pay handler and the hold keep its id.
        val localOpenId = remember(activeOpenId.value) { mutableStateOf(activeOpenId.value?.toLongOrNull()) }
        if (workspace.value == "PAY") Column(Modifier.fillMaxSize().padding(8.dp)) {
            OrderBanner(banner)
            val info = orderInfo.value
            val member = loyaltyMember.value ?: JSONObject()
            PayPanel(
                db, total, lines.map { it.toString() },
                { workspace.value = "MENU" }, liveActive, { selected.value = null; dialog.value = "void" }, lines.isNotEmpty(), { DiscountLaunchCallback(scope, db, lines, ticketRefresh, selected, banner, dialog, activeOpenId, posState, loyaltyJob, menu,
                    livePayments, liveCheck, orderInfo, orderNote, orderTakenBy, taxExempt, isSending, loyaltyMember, status)(orderNo.value) { banner.value = it } },
                if (Loyalty.enabled(db) && lines.isNotEmpty()) { { dialog.value = "COUPON" } } else null, info.name, custPhone, info.type,
                liveCheck.value?.optLong("balance_cents")?.div(100.0) ?: (total - livePayments.element.sumOf { it.second }), 1, {}, member,
                // Without a live check (offline) PRINT prints this ticket's customer check here ([PrintCustomerCheck]).
                { liveCheck.value?.let { c -> scope.launch { printCheck(db, c.getString("id"), banner) } }
                    ?: PrintCustomerCheck(db, lines, total - tax, orderNo, orderNote, orderInfo as MutableState<OrderInfo?>, scope, printBusy, receiptSend, total, banner)() },
                { liveCheck.value?.let { c -> scope.launch { emailCheck(db, c, member.optString("email"), banner) } } },
            ) { method, due, amount ->
                if (method == "GIFT CARD" || method == "STORE CREDIT") giftPay.value = method to Math.round(amount * 100)
                else if (!isSending.value) {
                    // The first commit's PayHandler: on the live check through posScreenLivePay, else kept on this register
                    // tender by tender (the payments in a list it adds to) until completeSale.
                    if (livePayments.element !is SnapshotStateList<*>)
                        livePayments.element = mutableStateListOf<Pair<String, Double>>().apply { addAll(livePayments.element) }
                    PayHandler(db, posState, total, livePayments as Ref.ObjectRef<SnapshotStateList<Pair<String, Double>>>,
                        lines as SnapshotStateList<Any>, taxRate, tax, scope, liveCheck, loyaltyMember, checkoutStage,
                        banner as MutableState<String?>, isSending as MutableState<Any?>, menu as SnapshotStateList<Any>, receiptSend, custPhone,
                        tipCents, loyaltyJob, orderNo, taxExempt, localOpenId, selected as MutableState<Any?>, status as MutableState<Any?>,
                        orderInfo as MutableState<OrderInfo?>, orderNote, orderTakenBy as MutableState<Any?>,
                        needsOrderType as MutableState<Any?>, quantityDigits as MutableState<Any?>, workspace as MutableState<Any?>,
                        category as MutableState<Any?>, homeVisible as MutableState<Any?>)(method, minOf(due, amount), amount)
                }
            }
            // GIFT CARD or STORE CREDIT: the card is found first; it pays what it holds, up to the amount.
            giftPay.value?.let { (method, cents) ->
                val close = { giftPay.value = null; giftNo.value = ""; giftCard.value = null; giftMsg.value = "" }
                Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
                    GiftCardPayDialogContent(method == "STORE CREDIT", cents, scope, db, giftNo, giftCard, giftMsg, giftSeveral, { cardNo, paid ->
                        close()
                        // The first commit's GiftPayHandler: the card pays on the live check (posScreenLivePay).
                        GiftPayHandler(posState, db, scope, liveCheck as MutableState<String>, banner, isSending as MutableState<String>,
                            menu as SnapshotStateList<Line>, lines, livePayments as Ref.ObjectRef<BuiltReceipt?>, receiptSend, custPhone, tipCents,
                            loyaltyJob, loyaltyMember as MutableState<Boolean>, orderNo as MutableState<Boolean>, taxExempt,
                            activeOpenId as MutableState<Boolean>, selected as MutableState<String>, status, orderInfo as MutableState<String>,
                            orderNote, orderTakenBy, needsOrderType as MutableState<Double?>, checkoutStage,
                            quantityDigits as MutableState<Boolean>, workspace, category, homeVisible)(cardNo, paid / 100.0)
                        // A card whose holder is no rewards member yet is offered to join ([Offers.GiftJoinHost]).
                        scope.launch { livePayGiftCheck(db, cardNo) }
                    }, close).invoke()
                }
            }
        } else if (workspace.value == "RECEIPT") Column(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The paid check's receipt step ([completePayment]): the choice goes through the first commit's
            // ReceiptChoiceLambda, to THANKS and back to the home.
            if (banner.value.isNotBlank()) Text(banner.value, fontWeight = FontWeight.Bold)
            val choose = remember(receiptSend.lastReceiptTax) {
                ReceiptChoiceLambda(posState, db, receiptSend, scope, onSignOut, checkoutStage as MutableState<String?>,
                    workspace as MutableState<Pair<String?, Int?>?>, homeVisible as MutableState<Boolean?>, banner as MutableState<String?>,
                    receiptSend.lastReceiptTax, taxExempt)
            }
            val to = remember { mutableStateOf("") }
            Button({ choose("PRINT") }, Modifier.fillMaxWidth().height(56.dp)) { Text("PRINT RECEIPT") }
            OutlinedTextField(to.value, { to.value = it.trim() }, Modifier.fillMaxWidth(), label = { Text("E-MAIL") }, singleLine = true)
            Button({
                val id = receiptSend.checkId
                choose("EMAIL")
                scope.launch { emailCheck(db, JSONObject().put("id", id), to.value, banner) }
            }, Modifier.fillMaxWidth().height(56.dp), enabled = "@" in to.value) { Text("EMAIL RECEIPT") }
            OutlinedButton({ choose("NONE") }, Modifier.fillMaxWidth().height(56.dp)) { Text("NO RECEIPT") }
        } else if (workspace.value == "MOD" && selected.value != null) Column(Modifier.fillMaxSize().padding(8.dp)) {
            // A line rung up with modifier groups (or a ticket line opened to change them).
            val line = selected.value!!
            @Suppress("UNCHECKED_CAST")
            val close = FinishModifierEditHandler(posState, selected as MutableState<String>, workspace)
            MainActivityLambda312(db, line, posState.editorMode, posState.forcedGroup, close, { lines.remove(line); close() }, {
                if (line.id in posState.modifierNewIds) lines.removeAll(ModifierNewIdFilter(posState))
                else { line.mods.clear(); line.mods.addAll(posState.modifierOriginalMods); line.note = posState.modifierOriginalNote }
                close()
            }, false, 0)()
        } else Column(Modifier.fillMaxSize().padding(8.dp)) {
            val groups = QuickScreen.withQuick(db, cats)
            val current = category.value.takeIf { it in groups } ?: groups.firstOrNull().orEmpty()
            // The groups' line through the first commit's OrderLookLambda3, which draws OrderLook.CategoryLine.
            // The pad's quantity through the first commit's QtyLambda (two-digit typing ends).
            OrderLookLambda3(OrderLook, quantityDigits.value, object : kotlin.jvm.functions.Function1<String, Unit> {
                override fun invoke(q: String) = QtyLambda(posState, quantityDigits)(q.toInt())
            }, {
                // SAVE (the first commit's PosCheckAction) parks the order on the store server, not sent to the
                // kitchen; any station opens it from RECALL ([liveSaveOnly]). Without the store server, or offline,
                // it asks for the label the order is held under here ("hold").
                Button(PosCheckAction(lines as SnapshotStateList<Any?>, db, Loyalty.enabled(db) && !Offline.active,
                    banner as MutableState<Any?>, selected as MutableState<Any?>, workspace as MutableState<Any?>,
                    isSending as MutableState<Any?>, scope, liveCheck as MutableState<Any?>, orderInfo as MutableState<Any?>,
                    orderNote as MutableState<Any?>, orderTakenBy as MutableState<Any?>, taxExempt as MutableState<Any?>,
                    checkoutStage as MutableState<Any?>, posState, loyaltyJob, menu as SnapshotStateList<Any?>,
                    livePayments as Ref.ObjectRef<Any?>, needsOrderType as MutableState<Any?>, quantityDigits as MutableState<Any?>,
                    activeOpenId as MutableState<Any?>, loyaltyMember as MutableState<Any?>, orderNo as MutableState<Any?>,
                    status as MutableState<Any?>, category as MutableState<Any?>, homeVisible as MutableState<Any?>,
                    dialog as MutableState<Any?>), Modifier.height(56.dp), enabled = lines.isNotEmpty() && isSending.value != true) { Text("SAVE") }
                if (Loyalty.enabled(db) && !Offline.active) OutlinedButton({ dialog.value = "checkoptions" }, Modifier.height(56.dp)) {
                    ComposableSingletonsMainActivityLambda3.instance15()
                }
                // LOYALTY opens the loyalty dialog on this order (PosPanelsAction 17; 2 closes it).
                if (Loyalty.enabled(db)) OutlinedButton(PosPanelsAction(ui, 17), Modifier.height(56.dp)) { Text("⭐ LOYALTY") }
                OutlinedButton(MainActivityLambda110(lines, posState, 0), Modifier.height(56.dp), enabled = lines.isNotEmpty()) {
                    with(MainActivityLambda26.CLEAR_OUTLINED) { Content() }
                }
            }) {
                // Each group's key is the first commit's CategoryButton: a tap shows that group, with the
                // message and the selected line cleared. Its list and number are the first commit's
                // order screen's own, which this screen does not have.
                val groupList = remember { mutableStateListOf<Any>() }
                val groupNo = remember { mutableStateOf(0L) }
                for (g in groups) CategoryButton(db, current, category, groupList, banner, selected as MutableState<Long?>, groupNo, posState)(g)
                OpenFoodButtonLambda(db) { AskItem.pending = it as MenuItem; dialog.value = "openfood" }()
            }.invoke()
            OrderBanner(banner)
            Row(Modifier.fillMaxWidth().weight(1f)) {
                BoxWithConstraints(Modifier.weight(1f).fillMaxHeight()) {
                    if (current == QuickScreen.SENTINEL) QuickScreen.Grid(db, menu, 0L, ringItem)
                    else MenuGridContent(menu.filter { it.category == current }, 4, db, ringItem)
                }
                // The first commit's action column: Coupon, Cancel Order of a live check, Void Item of
                // the selected line, or Clear, which discards the order and goes back to the home.
                Column(Modifier.width(170.dp).padding(start = 8.dp)) {
                    PosScreenButtons(liveCheck.value != null, lines, dialog, selected as MutableState<CartItem?>, db, posState,
                        banner as MutableState<String?>, workspace as MutableState<String?>, scope, isSending, livePayments, orderTakenBy,
                        checkoutStage, taxExempt, needsOrderType, orderInfo as MutableState<JSONObject?>, quantityDigits,
                        activeOpenId as MutableState<Long?>, liveCheck, loyaltyMember, orderNote as MutableState<String?>,
                        orderNo as MutableState<String?>, status as MutableState<String?>, category as MutableState<String?>,
                        loyaltyJob, menu, homeVisible).Content()
                }
            }
        }
        // SAVE without the store server: the order is held on this register under the label typed (the order's note
        // when none), through the first commit's HoldOrderLabelHandler, and a new order starts.
        if (dialog.value == "hold") {
            val label = remember { mutableStateOf("") }
            AlertDialog({ dialog.value = null },
                confirmButton = {
                    Button({
                        dialog.value = null
                        if (livePayments.element !is SnapshotStateList<*>)
                            livePayments.element = mutableStateListOf<Pair<String, Double>>().apply { addAll(livePayments.element) }
                        HoldOrderLabelHandler(db, lines, total, livePayments as Ref.ObjectRef<SnapshotStateList<Payment>>, posState,
                            taxRate, tax, orderNo, localOpenId, orderInfo, orderNote, taxExempt, orderTakenBy as MutableState<PosTab>,
                            checkoutStage as MutableState<String?>, needsOrderType, selected as MutableState<String>,
                            quantityDigits as MutableState<MenuItem?>, liveCheck, loyaltyMember as MutableState<String>, status, workspace,
                            category, banner, label)(label.value)
                    }) { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_5(this) }
                },
                dismissButton = { TextButton({ dialog.value = null }) { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_3(this) } },
                title = { Text("HOLD • ORDER #${orderNo.value.ifBlank { "NEW" }}", fontWeight = FontWeight.ExtraBold) },
                text = { PosOutlinedTextField(label.value, { label.value = it }, { Text("Label") }, Modifier.fillMaxWidth(), singleLine = true) })
        }
    }
}

/** The order screen's banner: a problem ([Notice.PROBLEM]) shows in the first commit's [FloatingNotice], red with ✕,
 *  and clears itself after 8 s; good news shows in green. */
@Composable
fun OrderBanner(banner: MutableState<String>) {
    val text = banner.value
    if (Notice.PROBLEM.any { text.contains(it, ignoreCase = true) }) FloatingNotice(text, 0.dp) { banner.value = "" }
    else if (text.isNotBlank()) Text(text, color = Look.green, fontWeight = FontWeight.Bold)
}
