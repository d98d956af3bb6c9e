package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The register's order screen, shown once the home is left (NEW ORDER, or an order opened from
 * the home): first the order type ([OrderTypeDialog]) while the order has none, then the ticket pane ([PosScreenContent]) beside the menu (the first commit's [PosScreenRowContent]), the groups with the quantity
 * button across the top ([OrderLook.CategoryLine]) and the chosen group's items below
 * ([MenuGridContent]). A tap on an item rings it up ([MainActivityKtExternalSyntheticLambda105]):
 * as many lines as the quantity typed, the order numbered on its first item; an item that asks
 * for its price or description opens its ask dialog first, one with modifier groups its
 * [ModifierEditor] after; RECALL ORDERS shows [OrdersRecallPanel] in place of all of it; SEND sends it ([liveSend], or [sendPosOrder]); PAY shows the
 * pay screen ([PayPanel], paid through [PayHandler] and [posOrderPay]) in place of the menu. [ticket] is the
 * home's view of the same ticket, kept in step with the lines here.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PosOrderScreen(
    db: TordetixDb, posState: PosState, ticket: SnapshotStateList<Pair<MenuItem, CartLine>>,
    menu: SnapshotStateList<MenuItem>, orderInfo: MutableState<OrderInfo>, taxExempt: MutableState<Boolean>,
    loyaltyMember: MutableState<JSONObject?>, orderNote: MutableState<String>,
    activeOpenId: MutableState<String?>, needsOrderType: MutableState<Boolean>,
    quantityDigits: MutableState<String>, category: MutableState<String>, homeVisible: MutableState<Boolean>,
    workspace: MutableState<String>, loyaltyJob: Array<Job?>, scope: CoroutineScope, onSignOut: () -> Unit,
    toGoOpen: MutableState<String?>, onExit: () -> Unit = {}, ui: PosPanels, home: MutableState<Any?>,
) {
    val lines = remember { mutableStateListOf<Line>().apply { addAll(ticket.map { it.second }) } }
    LaunchedEffect(lines) {
        snapshotFlow { lines.toList() }.collect { l ->
            ticket.clear()
            ticket.addAll(l.map { it.item to it })
        }
    }
    val orderNo = remember { mutableStateOf("") }
    val liveCheck = remember { mutableStateOf<JSONObject?>(null) }
    val selected = remember { mutableStateOf<Line?>(null) }
    val orderTakenBy = remember { mutableStateOf(Employees.current?.let { Employees.shortName(it) } ?: "") }
    val banner = remember { mutableStateOf("") }
    val status = remember { mutableStateOf("") }
    // The ticket as a customer display shows it, served to the secondary terminals that poll this station.
    LaunchedEffect(lines) { snapshotFlow { lines.toList() to status.value }.collect { publishTicketState(db, lines, status) } }
    val dialog = remember { mutableStateOf<String?>(null) }
    val checkoutStage = remember { mutableStateOf("") }
    val isSending = remember { mutableStateOf(false) }
    val ticketRefresh = remember { mutableStateOf(0) }
    val changeOrderType = remember { mutableStateOf(false) }
    val cf = remember { CustomerFlagState() }
    // The order's customer as the store flagged them ([loadCustomerFlag]), for the flag bar over the ticket.
    LaunchedEffect(orderInfo.value.phone) { loadCustomerFlag(cf, db, orderInfo.value.phone) }
    val tipCents = remember { mutableIntStateOf(0) }
    // The customer display's state (the published ticket with the checkout's stage, tip, member and
    // offers) goes to the store server, where the second screen and display devices read it.
    val rs = remember { ReceiptSendState() }
    LaunchedEffect(db) { syncReceiptState(db, lines, posState, rs, liveCheck, taxExempt, checkoutStage, tipCents, loyaltyMember, orderInfo, workspace) }
    // The store's tax rate (a percent, as the back office syncs it and new live checks take it).
    val taxRate = (db.setting("store_tax_rate", "0").toDoubleOrNull() ?: 0.0) / 100.0
    val subtotal = lines.sumOf { (it.item.price + it.mods.sumOf { m -> m.chargedPrice }) * LiveV2Codec.qty(it) - it.discount }
    val tax = if (taxExempt.value) 0.0 else Math.round(subtotal * taxRate * 100) / 100.0
    val ring = remember {
        MainActivityKtExternalSyntheticLambda105(
            db, lines as SnapshotStateList<Any?>, posState, banner as MutableState<Any?>,
            needsOrderType as MutableState<Any?>, dialog as MutableState<Any?>, orderNo as MutableState<Any?>,
            quantityDigits as MutableState<Any?>, selected as MutableState<Any?>, status as MutableState<Any?>,
            workspace as MutableState<Any?>,
        )
    }
    val ringItem: (Item) -> Unit = { ring(it) }
    // The payments taken on the order so far (the row's partial payments).
    val livePayments = remember { Ref.ObjectRef<List<Pair<String, Double>>>().apply { element = emptyList() } }
    // What the customer taps on the customer display (member, tip, pay type, reward, receipt) comes
    // back to this order ([pollCustomerDisplay]).
    LaunchedEffect(db, tax) {
        pollCustomerDisplay(db, posState, rs, checkoutStage, tipCents, banner as MutableState<String?>, loyaltyMember, ui, scope,
            liveCheck as MutableState<Boolean>, isSending, lines as SnapshotStateList<JSONObject?>, orderInfo as MutableState<String>,
            orderNote, orderTakenBy, taxExempt, loyaltyJob, menu as SnapshotStateList<JSONObject>, livePayments, orderNo,
            activeOpenId as MutableState<String>, selected as MutableState<String>, status, needsOrderType, ticketRefresh, onSignOut,
            workspace, homeVisible, tax)
    }
    val flagNow = cf.flag
    if (cf.ask != null && flagNow != null && dialog.value != "flagpin") CustomerFlagConfirm(flagNow, {
        if (Staff.isManagerNow()) CustomerFlagOverrideCallback(cf, db, orderInfo.value.phone, orderTakenBy)() else dialog.value = "flagpin"
    }, ClearAskHandler(cf))
    if (dialog.value == "flagpin") ManagerPinOnlyDialog("CUSTOMER BLOCKED • MANAGER PIN", { dialog.value = null; cf.ask = null }, managerOnly = true) {
        dialog.value = null
        CustomerFlagOverrideLastApproverCallback(cf, db, orderInfo.value.phone, orderTakenBy)()
    }
    // The order's check as the server holds it, put on screen (the first commit's PosScreenCallback, which loads it
    // through posScreenLoadLive); the order saved as its live check.
    val showLive: (JSONObject) -> Unit = { c ->
        PosScreenCallback(posState, loyaltyJob, scope, lines, menu, livePayments as Ref.ObjectRef<JSONObject>,
            liveCheck as MutableState<String>, loyaltyMember as MutableState<String>, db, banner as MutableState<Boolean>,
            orderNo as MutableState<Boolean>, taxExempt as MutableState<OrderInfo?>, activeOpenId, selected, status as MutableState<String?>,
            orderInfo as MutableState<String?>, orderNote as MutableState<String?>, orderTakenBy as MutableState<String?>,
            needsOrderType as MutableState<String>, 0)(c)
    }
    // The first commit's saveLiveInfo.
    val saveLive: suspend () -> JSONObject = { saveLiveInfo(db, lines, liveCheck, orderInfo, orderNote, orderTakenBy, taxExempt) }
    // Cancel Order of the action column ([liveAction]) goes to the store server for the check on screen.
    DisposableEffect(Unit) {
        LiveActions.host = { action, done ->
            liveCheck.value?.let { c ->
                scope.launch {
                    try {
                        done(withContext(Dispatchers.IO) {
                            Loyalty.call(Loyalty.connection(db), "/api/v2/checks/${Loyalty.enc(c.getString("id"))}/$action", JSONObject()
                                .put("reason", "Order cancelled").put("employee", FullService.who().first).put("station_id", Loyalty.station(db)))
                        })
                    } catch (e: Exception) { banner.value = FullService.error(e) }
                }
            }
        }
        onDispose { LiveActions.host = null }
    }
    // A check from the server replaces the order on screen.
    val showCheck: (JSONObject) -> Unit = { check ->
        posScreenNewOrder(orderTakenBy, posState, db, livePayments, lines, checkoutStage, taxExempt, needsOrderType, orderInfo,
            selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category)
        showLive(check)
    }
    // OPEN on the future orders list ([voidDialogContent]) puts that order on screen, asking for the
    // deposit still to take: the first commit's future-order callback ([MainActivityLambda106] kind 2).
    DisposableEffect(Unit) {
        val openFuture = MainActivityLambda106(posState, db, livePayments, lines as SnapshotStateList<Map<String, Any?>>, orderTakenBy,
            checkoutStage, taxExempt as MutableState<String>, needsOrderType as MutableState<String>, orderInfo as MutableState<String>,
            selected as MutableState<String>, quantityDigits, activeOpenId as MutableState<String>, liveCheck as MutableState<String>,
            loyaltyMember as MutableState<String>, orderNote, orderNo, status, workspace, category, loyaltyJob, scope,
            menu as SnapshotStateList<Map<String, Any?>>, banner, 2)
        FutureUi.open = { c -> c?.let(openFuture) }
        onDispose { FutureUi.open = null }
    }
    // An order opened from the to-go panel or the home's kiosk bar replaces the order on screen
    // (the id is cleared once done, as clearing it restarts this effect).
    LaunchedEffect(toGoOpen.value) {
        val id = toGoOpen.value ?: return@LaunchedEffect
        // The first commit's openOrderForEdit (nothing here waits on its busy flag).
        openOrderForEdit(db, id, { showCheck(it) }, banner as MutableState<String?>, mutableStateOf(true))
        toGoOpen.value = null
    }
    // A check that the empty ticket's bars hand on (SAVED ORDERS, RECENT ORDERS, an online order's
    // EDIT) opens as one from the to-go panel does.
    LaunchedEffect(liveCheck.value) {
        liveCheck.value?.takeIf { lines.isEmpty() && it.optString("order_no") != orderNo.value }?.let { toGoOpen.value = it.optString("id") }
    }
    // Offline with a live check on screen, this register takes the order over (the first commit's
    // CloudTakeoverWatch, HostLambda7 kind 9); while that check is on screen and the server answers
    // again, the order joins it again, keeping what was rung meanwhile ([posScreenRejoinCloud]
    // through the first commit's CloudRejoinWatch, ChipComposable kind 1).
    CloudTakeoverWatchContent(liveCheck.value != null && Offline.active, HostLambda7(lines, liveCheck, activeOpenId, livePayments, banner, orderNo, 9))()
    ChipComposable(!Offline.active && Loyalty.pending.let { it != null && it.checkId == liveCheck.value?.optString("id") }, {
        val on = liveCheck.value?.optJSONArray("lines")?.let { a -> (0 until a.length()).map { a.getJSONObject(it).optString("line_id") } }.orEmpty()
        isSending.value = true
        scope.launch {
            posScreenRejoinCloud(lines, lines.filter { it.id !in on }, orderNo.value, db, liveCheck, posState, loyaltyJob, scope, menu,
                livePayments as Ref.ObjectRef<Any?>, loyaltyMember, banner as MutableState<String?>, orderNo as MutableState<String?>,
                taxExempt, activeOpenId, selected, status as MutableState<String?>, orderInfo as MutableState<String?>,
                orderNote as MutableState<String?>, orderTakenBy as MutableState<String?>, needsOrderType,
                checkoutStage as MutableState<Boolean>, quantityDigits, workspace as MutableState<Any?>, category as MutableState<Any?>, isSending)
        }
    }, 1)()
    // A check named for editing ([DispatchUi.openCheck]) opens on this order screen, the menu shown (the first commit's openCheckTask).
    LaunchedEffect(DispatchUi.openCheck) {
        openCheckTask(db, posState, livePayments, lines, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected,
            quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, loyaltyJob, scope, menu, banner)
    }
    // The join offer of a gift card that paid: it stays up when the paid order gives way to the next.
    Offers.GiftJoinHost(db) { banner.value = it }
    // Under full service the order screen with nothing on it (an empty ticket is published as IDLE) goes back
    // to the table map ([fullServiceIdleCheck]); a quick order ([FullService.quickOrder]) keeps it here until
    // the next new order ends it ([fullServiceQuickOrderReset]).
    val idle = workspace.value == "MENU" && lines.isEmpty() && liveCheck.value == null
    LaunchedEffect(idle, FullService.quickOrder) { fullServiceIdleCheck(idle, db) { workspace.value = "TABLES" } }
    // TABLES (full service): the floor map; the check of a table opened there goes on screen.
    // QUICK ORDER there starts a counter ticket without a table on this screen (the first commit's
    // PosScreenAction, kind 3), while nothing is on the ticket ([TableMapPanelQuickOrder]).
    if (workspace.value == "TABLES") {
        val quick = PosScreenAction(posState, db, livePayments as Ref.ObjectRef<SnapshotStateList<Payment>>, lines,
            orderTakenBy as MutableState<Any?>, checkoutStage as MutableState<Any?>, taxExempt as MutableState<Any?>,
            needsOrderType as MutableState<Any?>, orderInfo as MutableState<Any?>, selected as MutableState<Any?>,
            quantityDigits as MutableState<Any?>, activeOpenId as MutableState<Any?>, liveCheck as MutableState<Any?>,
            loyaltyMember as MutableState<String>, orderNote, orderNo, status, workspace, category)
        TableMapPanel(db, { check ->
            showCheck(check)
            banner.value = "Order #${check.optString("order_no")} opened \u2022 ${check.optString("status")}" +
                " \u2022 due ${LiveV2Codec.money(check.optInt("balance_cents"))}"
        }, { workspace.value = "MENU"; homeVisible.value = true }, TableMapPanelQuickOrder(lines.isEmpty(), quick))
        return
    }
    // LOCAL ORDERS on RECALL ORDERS (the first commit's RecallSearchRowContent, shown while orders are kept
    // here) lists them ([RecallLocalOrders]); the one opened goes on screen through the first commit's
    // RecallOrderHandler, a closed one once a manager reopens it (VOID PAYMENT & REOPEN drops its payments).
    val localList = remember { mutableStateOf(false) }
    val openLocal: (OpenOrder) -> Unit = { o ->
        val pays = Ref.ObjectRef<SnapshotStateList<Any>>().apply { element = mutableStateListOf() }
        val id = mutableStateOf<Long?>(null)
        RecallOrderHandler(pays, db, lines as SnapshotStateList<Any>, posState, ui, taxExempt as MutableState<Boolean?>, id,
            orderNo as MutableState<String?>, orderInfo as MutableState<OrderInfo?>, orderNote as MutableState<String?>, mutableStateOf(false),
            liveCheck as MutableState<Any?>, status as MutableState<String?>, workspace as MutableState<String?>, banner as MutableState<String?>)(o)
        livePayments.element = pays.element.map { it as Pair<String, Double> }
        activeOpenId.value = id.value?.toString()
        localList.value = false
    }
    // The order kept here that is on screen stays out of the offline upload ([Offline.probe] skips StoreHub.onScreen,
    // set through the first commit's WordsExternalSyntheticLambda6 kind 6); while the server answers it rejoins
    // ([rejoinLocal]: uploaded, opened as its check, what was rung since kept), through CloudRejoinWatch.
    val localId = activeOpenId.value?.toLongOrNull()
    DisposableEffect(localId) { WordsExternalSyntheticLambda6(localId, 6)(); onDispose { WordsExternalSyntheticLambda6(null, 6)() } }
    ChipComposable(!Offline.active && liveCheck.value == null && remember(localId, Offline.active) { Offline.rejoinable(db, localId) }, {
        isSending.value = true
        scope.launch {
            rejoinLocal(lines, localId!!, orderNo.value, db, posState, livePayments, orderTakenBy as MutableState<String?>,
                checkoutStage as MutableState<CheckoutStage?>, taxExempt, needsOrderType, orderInfo as MutableState<OrderMeta?>,
                selected as MutableState<Int?>, quantityDigits, activeOpenId as MutableState<Long>, liveCheck, loyaltyMember, orderNote,
                orderNo as MutableState<Long?>, status, workspace as MutableState<Long>, category as MutableState<String?>, loyaltyJob, scope,
                menu, banner, isSending)
        }
    }, 1)()
    // RECALL ORDERS: the store server's checks; the one opened replaces the order on screen.
    if (workspace.value == "RECALL") {
        if (localList.value) RecallLocalOrders(db, openLocal, { o, choice ->
            if (choice == "VOID") db.saveOrderPayments(o.id, emptyList())
            db.setOrderStatus(o.id, "OPEN")
            openLocal(o.copy(status = "OPEN"))
        }) { localList.value = false }
        OrdersRecallPanel(
            db, { id ->
                scope.launch {
                    openOrderForEdit(db, id, { check ->
                        showCheck(check)
                        banner.value = "Order #${check.optString("order_no")} recalled"
                    }, banner as MutableState<String?>, mutableStateOf(true))
                }
            }, { workspace.value = "MENU"; homeVisible.value = true }, lines.size, { localList.value = true }, menu.associateBy { it.id }, false,
            remember { db.orders(null).size },
            false, false, LocalConfiguration.current.screenWidthDp < 700,
        )
        return
    }
    val lineSeq = remember { mutableStateOf(0) }
    val draftText = remember { mutableStateOf("") }
    // A new order starts with its order type (NEW ORDER leaves needsOrderType set); the header's
    // order-type key changes it, with CANCEL keeping the type.
    if (needsOrderType.value || changeOrderType.value) {
        val edit = !needsOrderType.value
        OrderTypeDialog(db, edit, orderInfo.value, { info ->
            orderInfo.value = info
            needsOrderType.value = false
            changeOrderType.value = false
        }, remember { TipAdjustStateAction(homeVisible, needsOrderType, workspace, 11) }, onRepeat = remember {
            // The first commit's repeat: the order tapped is the order's info, the order-type step closes.
            RepeatOrderHandler(db, menu, lines, orderInfo as MutableState<OrderInfo?>, mutableStateOf(false), needsOrderType, orderNo, status, banner)
        }) {
            if (edit) changeOrderType.value = false else homeVisible.value = true
        }
        return
    }
    // A cash tender held back while the customer display reminds of rewards goes on once that stage is left.
    LaunchedEffect(checkoutStage.value) {
        checkPendingCash(posState, checkoutStage, liveCheck, db, scope, banner as MutableState<String?>, isSending, menu, lines, livePayments,
            rs, orderInfo.value.phone, tipCents, loyaltyJob, loyaltyMember, orderNo, taxExempt, activeOpenId, selected as MutableState<Int?>,
            status, orderInfo, orderNote, orderTakenBy, needsOrderType, quantityDigits, workspace, category as MutableState<String?>, homeVisible)
    }
    // The ticket beside the workspace: the first commit's PosScreenRowContent, whose two panels
    // (PosScreenPanelContent, PosScreenWorkspaceContent) share these states.
    val custPhone = orderInfo.value.phone
    // The top bar ([PosShellBar]: ⇄ SIDES, SERVER ▾) over the ticket and the workspace.
    Column(Modifier.fillMaxSize()) {
        PosShellBar(ui, dialog)
        Row(Modifier.fillMaxWidth().weight(1f)) {
            PosScreenRowContent(
                MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.surface, liveCheck.value != null, db, lines, menu, cf,
                posState, ringItem, tax, subtotal + tax, orderNo as MutableState<String?>, changeOrderType,
                orderInfo as MutableState<String?>, ui, loyaltyMember, taxExempt, liveCheck, selected, orderNote as MutableState<String?>,
                orderTakenBy as MutableState<String?>, loyaltyJob as Array<Job>, scope,
                livePayments as Ref.ObjectRef<MutableList<PartialPaymentRecordState>?>, banner as MutableState<String?>,
                activeOpenId as MutableState<Long?>, status as MutableState<String?>, needsOrderType, ticketRefresh, dialog, workspace,
                checkoutStage, isSending, quantityDigits, category as MutableState<String?>, homeVisible, Color(0xFF7724EA),
                Color(0xFF12A83E), onSignOut, taxRate, tipCents, menu.map { it.category }.distinct(), rs, custPhone, 0L,
                Color(0xFF1685F8),
            )(this)
            // ⇄ SIDES: the customer's screen beside the register (the first commit's CheckoutBarLambda).
            if (ui.showSideBySideSimulator) Box(Modifier.weight(0.3f).fillMaxHeight().padding(start = 6.dp)) {
                CheckoutBarLambda(db, lines as SnapshotStateList<TicketLine?>, checkoutStage as MutableState<String?>, ui, posState, scope, tax,
                    onSignOut, liveCheck, loyaltyMember, orderInfo, tipCents, rs, workspace as MutableState<Pair<String?, Int?>?>,
                    homeVisible as MutableState<Boolean?>, banner as MutableState<String?>, taxExempt, isSending, orderNote as MutableState<String?>,
                    orderTakenBy as MutableState<String?>, loyaltyJob, menu as SnapshotStateList<MenuItem?>,
                    livePayments as Ref.ObjectRef<MutableList<String?>?>, orderNo as MutableState<String?>, activeOpenId,
                    selected as MutableState<String?>, status as MutableState<String?>, needsOrderType as MutableState<Boolean?>,
                    ticketRefresh as MutableState<Int?>)()
            }
        }
    }
    // An item that asks for its price or description (or OPEN FOOD, for both) waits in AskItem.pending until its
    // dialog is answered; the answer rings it up as one line (AddAskItemHandler).
    val asked = AskItem.pending
    if ((dialog.value == "askitem" || dialog.value == "openfood") && asked != null) {
        val add = remember(asked) {
            AddAskItemHandler(db, asked, lines, posState, orderNo, lineSeq, status, draftText, quantityDigits, selected, workspace)
        }
        AskItemLambda3(db, asked, { AskItem.pending = null; dialog.value = null }, { price, note ->
            dialog.value = null
            add(price, note)
        }, if (dialog.value == "askitem") 0 else 1)()
    }
    // PAY without the TAKE_PAYMENT permission goes back to the menu until a manager approves it.
    LaunchedEffect(workspace.value) { syncPaymentWorkspace(posState, workspace, dialog as MutableState<String>) }
    if (dialog.value == "paygate") MainActivityLambda38("PAY • MANAGER PIN", { dialog.value = null }, "TAKE_PAYMENT", false, {
        dialog.value = null
        ApprovePayHandler(posState, banner, workspace)()
    }, 0)()
    // COUPON (the pay screen's, or the ticket's coupon line): the first commit's ApplyCouponAction saves the check,
    // then puts the coupon on the saved check (or takes it off), and shows the check as it comes back.
    // The dialog is drawn by the first commit's restart lambda (SuggestLambda3, its COUPON case).
    @Suppress("UNCHECKED_CAST")
    if (dialog.value?.uppercase() == "COUPON") SuggestLambda3(db, liveCheck.value?.optString("id") ?: "", { dialog.value = null }, liveCheck.value ?: JSONObject(), { code, fail ->
        scope.launch {
            ApplyCouponAction(db, lines, code as String?, fail as (String) -> Unit, liveCheck, orderInfo, orderNote, orderTakenBy, taxExempt, posState, loyaltyJob, scope,
                menu, livePayments, loyaltyMember, banner, orderNo, activeOpenId, selected, status, needsOrderType, dialog).run()
        }
    })()
    // LOYALTY on the order: a member found, joined or scanned goes on the order's check (saved first when it
    // has lines; an empty order keeps the member until it is saved); a reward is redeemed on the saved check.
    // Offline, the customer's phone is kept for the order; their points are added when the server is back.
    // The phone typed goes through the first commit's callback (LoyaltyLambda23, kind 2), which keeps it for a saved order too.
    if (ui.showLoyalty && Offline.active) LoyaltyLambda23(posState, ui, mutableStateOf(activeOpenId.value?.toLongOrNull()), db, banner).let { keep ->
        LoyaltyLambda0(posState.offlineLoyaltyPhone, { p -> keep(p) }, PosPanelsAction(ui, 3), 0)()
    }
    // The member picked goes through the first commit's CustomerHandler: on the saved check, kept for an empty order,
    // or (an order with lines) saved first by its loyaltyFlow, the first commit's posScreenLoad.
    else if (ui.showLoyalty) Offers.LoyaltyDialog(db, loyaltyMember.value, Math.round(subtotal * 100), CustomerHandler(lines, ui, posState, scope,
        liveCheck, db, loyaltyMember, banner, isSending, orderInfo as MutableState<Pair<Pair<Long, String>, Boolean>?>,
        orderNote as MutableState<Double>, orderTakenBy as MutableState<Double>, taxExempt as MutableState<String?>, loyaltyJob,
        menu as SnapshotStateList<Line>, livePayments as Ref.ObjectRef<Any?>, orderNo as MutableState<Double?>, activeOpenId,
        selected as MutableState<List<JSONObject>>, status as MutableState<List<JSONObject>>, needsOrderType as MutableState<List<JSONObject>>,
        checkoutStage as MutableState<JSONObject?>, quantityDigits as MutableState<JSONObject?>, workspace as MutableState<JSONObject?>,
        category as MutableState<JSONObject?>, homeVisible as MutableState<List<JSONObject>>)
    , RewardHandler(ui, scope, liveCheck.let { it as MutableState<Boolean> }, banner as MutableState<String?>, isSending.let { it as MutableState<String?> }, db,
        lines, orderInfo as MutableState<Map<String, Double>?>, orderNote as MutableState<Set<String>>, orderTakenBy as MutableState<MenuItem?>,
        taxExempt as MutableState<Map<String, Double>>, posState, loyaltyJob, menu as SnapshotStateList<Line>, livePayments as Ref.ObjectRef<Any?>,
        loyaltyMember.let { it as MutableState<org.json.JSONArray?> }, orderNo as MutableState<String?>, activeOpenId as MutableState<Line?>,
        selected as MutableState<Boolean>, status as MutableState<Boolean>, needsOrderType as MutableState<Any?>,
        ticketRefresh as MutableState<Any?>), PosPanelsAction(ui, 2),
        FullService.info(liveCheck.value)?.optString("phone").orEmpty(), liveCheck.value?.optString("id"))
    // CHECK OPTIONS (the first commit's texts name its FUTURE ORDER and VOID ORDER (MANAGER)): the order saved as
    // a future (catering) order, whose editor opens over the next order ([saveFutureOrder], [FutureUi.edit]), or
    // voided as the pay screen's VOID does.
    if (dialog.value == "checkoptions") AlertDialog({ dialog.value = null },
        confirmButton = { TextButton({ dialog.value = null }) { Text("CLOSE") } },
        title = { ComposableSingletonsMainActivityLambda3.instance15() },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Button({
                    dialog.value = null
                    isSending.value = true
                    scope.launch {
                        saveFutureOrder(db, lines, menu, posState, livePayments, scope, loyaltyJob, liveCheck, orderInfo, orderNote, orderTakenBy,
                            taxExempt, checkoutStage, needsOrderType, selected, quantityDigits, activeOpenId, loyaltyMember, orderNo, status,
                            workspace, category, banner, homeVisible, isSending)
                    }
                }, Modifier.fillMaxWidth(), enabled = lines.isNotEmpty() && !isSending.value) {
                    DriverPairContent(mutableStateOf(liveCheck.value ?: JSONObject()), 25)(this)
                }
                // TAX EXEMPT asks first (the first commit's StateSetAction kind 11).
                Button(StateSetAction(dialog, 11), Modifier.fillMaxWidth(), enabled = !isSending.value) { Text("TAX EXEMPT") }
                if (liveCheck.value != null) Button({ selected.value = null; dialog.value = "void" }, Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E))) { Text("VOID ORDER (MANAGER)") }
            }
        })
    // YES turns the order's tax exemption over; a live check saves it there and is shown as it comes back (the first commit's liveSaveTax).
    if (dialog.value == "taxexempt") AlertDialog({ dialog.value = null },
        title = { Text(if (taxExempt.value) "REMOVE TAX EXEMPT?" else "APPLY TAX EXEMPT?", fontWeight = FontWeight.ExtraBold) },
        dismissButton = { TextButton({ dialog.value = null }) { Text("NO") } },
        confirmButton = { Button({
            dialog.value = null
            taxExempt.value = !taxExempt.value
            if (liveCheck.value != null) {
                isSending.value = true
                scope.launch {
                    liveSaveTax(db, lines, liveCheck, orderInfo as MutableState<String>, orderNote, orderTakenBy, taxExempt, posState, loyaltyJob,
                        scope, menu, livePayments as Ref.ObjectRef<List<Pair<String, Double>>?>, loyaltyMember as MutableState<Pair<String, Int>?>,
                        banner as MutableState<String?>, orderNo as MutableState<Int?>, activeOpenId as MutableState<Int?>,
                        selected as MutableState<Int?>, status, needsOrderType, checkoutStage, quantityDigits, workspace, category, homeVisible, isSending)
                }
            }
        }) { Text("YES") } })
    // CLEAR (beside CHECK OPTIONS) raises the first commit's clear confirmation: an order neither sent nor paid is discarded by
    // the first commit's ClearOrderButton and PosScreenLambda: its live check voided "Cleared before sending", or its open record
    // closed, and a new order started; one sent or paid is kept (the first commit's texts in DriverModeSwitchContent).
    if (posState.confirmClear) {
        val kept = lines.any { it.sentToKitchen } || (liveCheck.value?.optLong("paid_cents") ?: 0L) > 0L
        AlertDialog(PosStateAction(posState, 0),
            title = { DriverModeSwitchContent(3, kept)() },
            text = { DriverModeSwitchContent(4, kept)() },
            // NO closes it: the first commit's PosScreenContent (kind 0).
            dismissButton = { PosScreenContent(0, posState, false)() },
            confirmButton = {
                ClearOrderButton(orderNo, homeVisible, liveCheck, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo,
                    selected, quantityDigits, activeOpenId, loyaltyMember, orderNote, status, workspace, category, banner, isSending,
                    lines, menu, posState, db, livePayments, scope, kept, loyaltyJob)()
            })
    }
    // A discount on a check already saved (PAY saves it first) goes to the store server, whose balance the pay screen shows:
    // APPLY through the first commit's DiscountItemCallback / DiscountOrderCallback, saved there with its reason
    // ([posScreenLiveAudit]); the order's removed through the first commit's RemoveDiscountHandler, saved there too; a line's with the check's next save.
    if (dialog.value == "discount") {
        val value = remember { mutableStateOf("") }
        val live = liveCheck.value != null
        DiscountDialog(db, lines, selected.value, orderNo.value, value,
            DiscountItemCallback(db, live, selected, orderNo, ticketRefresh, lines, scope, liveCheck, orderInfo, orderNote, orderTakenBy,
                taxExempt, banner, isSending, posState, loyaltyJob, menu, livePayments, loyaltyMember, activeOpenId, status,
                needsOrderType, checkoutStage, quantityDigits, workspace, category, homeVisible, value),
            DiscountOrderCallback(db, live, orderNo, ticketRefresh, liveCheck, lines, scope, orderInfo, orderNote, orderTakenBy,
                taxExempt, banner, isSending, loyaltyMember, posState, loyaltyJob, menu, livePayments, activeOpenId, selected, status,
                needsOrderType, checkoutStage, quantityDigits, workspace, category, homeVisible, value),
            RemoveDiscountHandler(db, lines, live, banner as MutableState<Any?>, orderNo as MutableState<Any?>, scope,
                liveCheck as MutableState<Any?>, orderInfo as MutableState<Any?>, orderNote as MutableState<Any?>,
                orderTakenBy as MutableState<Any?>, taxExempt as MutableState<Any?>, selected as MutableState<Any?>,
                isSending as MutableState<Any?>, posState, loyaltyJob, menu as SnapshotStateList<Any?>, livePayments as Ref.ObjectRef<Any?>,
                loyaltyMember as MutableState<Any?>, activeOpenId as MutableState<Any?>, status as MutableState<Any?>,
                needsOrderType as MutableState<Any?>, checkoutStage as MutableState<Any?>, quantityDigits as MutableState<Any?>,
                workspace as MutableState<Any?>, category as MutableState<Any?>, homeVisible as MutableState<Any?>,
                ticketRefresh as MutableState<Any?>)) { removed ->
            dialog.value = null
            if (removed && liveCheck.value != null) scope.launch { try { showLive(saveLive()) } catch (e: Exception) { banner.value = FullService.error(e) } }
        }
    }
    // The order's note tapped on the ticket: it is edited here and goes with the order's next save.
    if (dialog.value == "NOTE") {
        val note = remember { mutableStateOf(orderNote.value) }
        AlertDialog({ dialog.value = null },
            confirmButton = { Button({ orderNote.value = note.value.trim(); dialog.value = null }) { Text("SAVE") } },
            dismissButton = { TextButton({ dialog.value = null }) { Text("CANCEL") } },
            title = { Text("ORDER NOTE", fontWeight = FontWeight.ExtraBold) },
            text = { PosOutlinedTextField(note.value, { note.value = it }, { Text("Note") }, Modifier.fillMaxWidth()) })
    }
    if (selected.value != null || dialog.value == "void") {
        // VOID of a sent line goes through the first commit's VoidItemHandler: audited, off the ticket and, on a live
        // check, saved there with its reason ([posScreenLiveAudit]).
        val voidItem = { reason: MutableState<String> ->
            VoidItemHandler(db, lines, liveCheck.value != null, selected, orderNo, scope, liveCheck as MutableState<Any?>,
                orderInfo as MutableState<Any?>, orderNote as MutableState<Any?>, orderTakenBy as MutableState<Any?>,
                taxExempt as MutableState<Any?>, banner as MutableState<Any?>, isSending as MutableState<Any?>, posState, loyaltyJob,
                menu as SnapshotStateList<Any?>, livePayments as Ref.ObjectRef<Any?>, loyaltyMember as MutableState<Any?>,
                activeOpenId as MutableState<Any?>, status as MutableState<Any?>, needsOrderType as MutableState<Any?>,
                checkoutStage as MutableState<Any?>, quantityDigits as MutableState<Any?>, workspace as MutableState<Any?>,
                category as MutableState<Any?>, homeVisible as MutableState<Any?>, reason)
        }
        // VOID of the whole order goes through the first commit's VoidOrderCallback: audited with the order's total, the
        // check voided on the store server with its reason and a new order started ([posScreenLiveVoidOrder]).
        val voidOrder = { reason: MutableState<String> ->
            VoidOrderCallback(db, subtotal + tax, liveCheck.value != null, orderNo, scope, liveCheck, posState, livePayments, lines,
                orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, loyaltyMember,
                orderNote, status, workspace, category, banner, isSending, menu, homeVisible, loyaltyJob, reason)
        }
        LineDialogs(db, selected.value, lines, selected, dialog, banner, orderNo.value, posState, workspace, liveCheck.value?.optString("id"), voidItem, voidOrder)
    }
    // SPLIT ITEM of a line on the live check: shared between guests, or with the table's other checks.
    val splitting = selected.value
    val splitCheck = liveCheck.value
    if (dialog.value == "splititem" && splitting != null && splitCheck != null) SplitItemDialog(db, splitting, splitCheck, saveLive, showLive) {
        dialog.value = null; selected.value = null
    }
    val checkId = liveCheck.value?.optString("id").orEmpty()
    // HERE: a guest who checks in from their phone for this order is asked about; OK puts them on it.
    Box(Modifier.fillMaxWidth().padding(16.dp)) {
        Offers.HereCheckHost(db, checkId, lines.isNotEmpty(), workspace.value == "PAY",
            liveCheck.value?.optLong("balance_cents") ?: Math.round((subtotal + tax) * 100), loyaltyMember.value, true,
            { loyaltyMember.value = it }, { loyaltyMember.value = it }, { banner.value = it })
    }
    // A rewards QR scanned while the order is on screen puts its member on it.
    // On a table check of several seats (with seats on in the back office) the member's seat is
    // asked for, and the points go to that seat.
    // On the pay screen it also offers the member's ONE PASS (the hook takes that when it starts, so it starts again).
    key(workspace.value == "PAY") {
        RewardsScanHook(db, Loyalty.enabled(db), checkId, { loyaltyMember.value = it },
            { banner.value = it.orEmpty() }, workspace.value == "PAY",
            { m -> FsOnePass.applies(liveCheck.value, lines).also { if (it) FsOnePass.pick = m } }) { loyaltyMember.value = it }
    }
    // ONE PASS on the pay screen: the scanned member's gift cards, store credit and meal plans (the first commit's OnePassLambda8).
    OnePassLambda8(db, workspace.value == "PAY", liveCheck.value?.optLong("balance_cents") ?: Math.round((subtotal + tax) * 100),
        isSending.value, loyaltyMember.value?.optLong("id") ?: 0L, checkId, lines, { kind, cardNo, amount ->
            // The first commit's LivePayAmountHandler: the card pays on the live check (posScreenLivePay).
            if (!isSending.value) LivePayAmountHandler(0, 0, db, posState, scope, liveCheck as MutableState<String>, banner,
                isSending as MutableState<String>, menu as SnapshotStateList<Line>, lines, livePayments as Ref.ObjectRef<BuiltReceipt?>, rs,
                orderInfo.value.phone, tipCents, loyaltyJob, loyaltyMember as MutableState<Boolean>, orderNo as MutableState<Boolean>,
                taxExempt, activeOpenId as MutableState<Boolean>, selected as MutableState<String>, status, orderInfo as MutableState<String>,
                orderNote, orderTakenBy, needsOrderType as MutableState<Double?>, checkoutStage, quantityDigits as MutableState<Boolean>,
                workspace, category, homeVisible)(kind, cardNo, amount)
        },
        { plan, line, _ ->
            isSending.value = true
            scope.launch {
                saveLiveAndUseMealPlan(db, lines, plan.optLong("id"), line.id, plan.optString("name"), liveCheck, orderInfo, orderNote,
                    orderTakenBy, taxExempt, posState, loyaltyJob, scope, menu, livePayments, loyaltyMember, banner, orderNo, activeOpenId,
                    selected, status, needsOrderType, isSending)
            }
        }, { banner.value = it }, 0)()
    // Paying by gift card from the customer display: the member's cards load when the order comes to pay and
    // are cleared after it (the first commit's TypedGiftLambda1, typedGiftLoadPaid); while the customer is asked
    // for their card the cashier is told (typedGiftAskNote), and a card scanned then is looked up
    // (TypedGiftLambda0, OnePassLambda7, typedGiftByScan), its money offered by ONE PASS above.
    val giftMember = loyaltyMember.value
    if (giftMember != null) TypedGiftLambda1(db, workspace.value == "PAY", giftMember, checkId) { banner.value = it }()
    else Qr.TypedGiftLoader(db, workspace.value == "PAY", null, checkId) { banner.value = it }
    LaunchedEffect(TypedGift.asking) { typedGiftAskNote { banner.value = it } }
    DisposableEffect(workspace.value == "PAY", TypedGift.asking) {
        TypedGiftLambda0(workspace.value == "PAY", scope, db, 0)(this) as DisposableEffectResult
    }
    // With money still due after a ONE PASS payment, the customer display moves on from ORDER / LOYALTY /
    // CASHREMIND to the tip, pay type or amount (the first commit's onePassStageFollow).
    LaunchedEffect(OnePass.status, checkoutStage.value, workspace.value == "PAY") {
        onePassStageFollow(OnePass.status.startsWith("DUE:"), workspace.value == "PAY", checkoutStage.value, { checkoutStage.value = it }, db)
    }
    val seatCheck = liveCheck.value
    val seatMember = FsOnePass.pick
    if (seatCheck != null && seatMember != null) SeatPickDialog(db, seatCheck, seatMember, lines) { banner.value = it }
    // What the top bar opens: LAN / KDS settings, the master menu, EXIT PROGRAM.
    PosShellPanels(db, ui, dialog, onExit)
    // The manager tools' CLEAR ALL TEST DATA (showTestReset): with a PIN allowed settings, the first commit's
    // HostLambda7 kind 8 clears the store server's and this register's test data ([ResetTestDataRunner]), then
    // its [TestDatabaseClearAction] starts a new order; CANCEL goes back to the manager tools ([PanelsResetAction] 0).
    if (ui.showTestReset) {
        val pin = remember { mutableStateOf("") }
        val busy = remember { mutableStateOf(false) }
        val cleared = TestDatabaseClearAction(orderTakenBy as MutableState<PosTab>, checkoutStage as MutableState<String?>, taxExempt,
            needsOrderType, orderInfo, selected as MutableState<String>, quantityDigits as MutableState<MenuItem?>,
            activeOpenId as MutableState<Long?>, liveCheck, loyaltyMember as MutableState<String>, orderNote, orderNo, status, workspace,
            category, pin, banner, lines, ui, posState, db, livePayments as Ref.ObjectRef<SnapshotStateList<Payment>>)
        val cancel = PanelsResetAction(ui, home as MutableState<String>, 0)
        AlertDialog(cancel,
            confirmButton = {
                Button(HostLambda7(scope, busy, banner, cleared, db, pin, 8), enabled = !busy.value,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E))) { DriverPairContent(busy, 28)(this) }
            },
            dismissButton = { TextButton(cancel, enabled = !busy.value, content = mainActivityResetAllCancelContent) },
            title = { Text("CLEAR ALL TEST DATA?", fontWeight = FontWeight.ExtraBold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Orders, payments, drawers, time punches and Z reports, on the store server and on this register.")
                    OutlinedTextField(pin.value, { pin.value = it }, label = { Text("Owner / manager PIN") }, singleLine = true,
                        visualTransformation = PasswordVisualTransformation())
                    if (banner.value.isNotBlank()) Text(banner.value, color = Color(0xFFB3261E))
                }
            })
    }
    // An order left on the ticket untouched for the store's idle seconds is covered by its warning.
    IdleWarning(db, lines.isNotEmpty(), orderNo.value)
    // The live checks pane, which PAY in the order header opens ([openPaneOnly]), and the shared checks
    // pilot: the first commit's dialogs by their [HostLambda4] kinds, each closed by its [PosPanelsAction].
    if (ui.showLiveChecks) HostLambda4(db, PosPanelsAction(ui, 8), 9)()
    if (ui.showSharedPilot) HostLambda4(db, PosPanelsAction(ui, 7), 19)()
    // SERVER ▾'s SHARED ORDERS: a shared draft loads into the empty ticket through the first commit's SharedDraftAction.
    if (ui.showSharedOrders) SharedOrderEntryDialog(db, banner, PosPanelsAction(ui, 9), remember {
        SharedDraftAction(activeOpenId as MutableState<Any?>, banner as MutableState<Any?>, orderTakenBy as MutableState<Any?>,
            checkoutStage as MutableState<Any?>, taxExempt as MutableState<Any?>, needsOrderType as MutableState<Any?>,
            orderInfo as MutableState<Any?>, selected as MutableState<Any?>, quantityDigits as MutableState<Any?>, liveCheck as MutableState<Any?>,
            loyaltyMember as MutableState<Any?>, orderNote as MutableState<Any?>, orderNo as MutableState<Any?>, status as MutableState<Any?>,
            workspace as MutableState<Any?>, category as MutableState<Any?>, homeVisible as MutableState<Any?>, lines, ui, posState, db,
            livePayments as Ref.ObjectRef<Collection<*>>)
    })
}

/**
 * The dialogs of a ticket line tapped ([LineTapAction]): its actions (REPEAT and REMOVE through
 * [LineActionCallback], NOTE through [LineNoteAction], CHANGE for its modifier groups); the note
 * ([MainActivityLambda318]); and VOID for a line already sent to the kitchen, with a reason and
 * the VOID_ITEM permission (else a manager's PIN): it leaves the ticket ([VoidItemHandler]), and the
 * store server voids it at once on its check ([posScreenLiveAudit]), else with the next SEND. On a check of the store server ([checkId]) the void may take the
 * whole order instead (VOID_ORDER): the server voids the check and a new order starts ([voidOrder]);
 * the pay screen's VOID (no [line]) asks for that one.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun LineDialogs(
    db: TordetixDb, line: Line?, lines: SnapshotStateList<Line>, selected: MutableState<Line?>, dialog: MutableState<String?>,
    banner: MutableState<String>, orderNo: String, posState: PosState, workspace: MutableState<String>,
    checkId: String?, voidItem: (MutableState<String>) -> (String) -> Unit, voidOrder: (MutableState<String>) -> (String) -> Unit,
) {
    val close: () -> Unit = { dialog.value = null }
    // Without a line only VOID is asked for: the pay screen's, of the whole order.
    if (line == null) { if (dialog.value != "void" || checkId == null) return }
    when (dialog.value) {
        "itemactions" -> if (line != null) AlertDialog(close,
            confirmButton = { TextButton(close) { Text("CLOSE") } },
            title = { Text(line.item.name, fontWeight = FontWeight.ExtraBold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button({ LineActionCallback(line, lines, selected, banner, 0)(); close() }, Modifier.fillMaxWidth()) { Text("REPEAT") }
                    Button(LineNoteAction(line, selected, dialog), Modifier.fillMaxWidth()) { Text("NOTE") }
                    Button({ dialog.value = "discount" }, Modifier.fillMaxWidth()) { Text("DISCOUNT ITEM") }
                    if (checkId != null) Button({ dialog.value = "splititem" }, Modifier.fillMaxWidth(), content = StaffButtonLabels.lambda25)
                    // CHANGE opens the line in its editor through the first commit's PosSelectionHandler, which keeps what it held.
                    if (db.groupAssignments(line.item.id).isNotEmpty()) Button({
                        dialog.value = null
                        PosSelectionHandler(posState, workspace as MutableState<Any?>, selected as MutableState<Any?>, 2)(line)
                    }, Modifier.fillMaxWidth()) { Text("CHANGE") }
                    // An unsent line is removed; a sent one asks for its void (the callback names that dialog).
                    Button({ LineActionCallback(line, lines, selected, dialog as MutableState<String>, 1)() },
                        Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E))) {
                        Text(if (line.sentToKitchen) "VOID" else "REMOVE")
                    }
                }
            })
        "note" -> if (line != null) {
            val note = remember(line) { mutableStateOf<Any?>(line.note) }
            AlertDialog(close,
                confirmButton = { Button(MainActivityLambda318(line, { close(); showChanges(lines) }, note, 0)) { Text("SAVE") } },
                dismissButton = { TextButton(close) { Text("CANCEL") } },
                title = { Text("NOTE • ${line.item.name}", fontWeight = FontWeight.ExtraBold) },
                text = { PosOutlinedTextField(note.value as String, { note.value = it }, { Text("Note for the kitchen") }, Modifier.fillMaxWidth()) })
        }
        "void" -> {
            val reason = remember(line) { mutableStateOf("") }
            val askPin = remember(line) { mutableStateOf(false) }
            val what = remember(line) { mutableStateOf<Any?>(if (line == null) "ORDER" else "ITEM") }
            val whole = what.value != "ITEM"
            val need = if (whole) "VOID_ORDER" else "VOID_ITEM"
            val void: () -> Unit = {
                close()
                if (!whole && line != null) {
                    banner.value = "${line.item.name} voided: SEND tells the kitchen"
                    voidItem(reason)(reason.value.trim())
                } else voidOrder(reason)(reason.value.trim())
            }
            AlertDialog(close,
                confirmButton = {
                    Button({ if (Staff.has(need)) void() else askPin.value = true }, enabled = reason.value.isNotBlank(),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E))) { BankDialogSlotContent(what, 3)() }
                },
                dismissButton = { TextButton(close) { Text("CANCEL") } },
                title = { Text("VOID • ${if (whole || line == null) "ORDER #$orderNo" else line.item.name}", fontWeight = FontWeight.ExtraBold) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (checkId != null && line != null) Row(verticalAlignment = Alignment.CenterVertically) {
                            Switch(whole, { what.value = if (it) "ORDER" else "ITEM" })
                            Text("  The whole order")
                        }
                        PosOutlinedTextField(reason.value, { reason.value = it }, { Text("Reason") }, Modifier.fillMaxWidth(), singleLine = true)
                    }
                })
            if (askPin.value) ManagerPinOnlyDialog("VOID • MANAGER PIN", { askPin.value = false }, need) { askPin.value = false; void() }
        }
    }
}

/**
 * DISCOUNT (the pay screen's, or DISCOUNT ITEM of a ticket line): the first commit's
 * [DiscountDialogContent] on the selected line ([line]) or the whole order, in percent or
 * dollars, with a reason; the DISCOUNT permission or a manager's PIN applies it ([item] or [order]:
 * the line keeps its own discount on top of its coupon and its order share, the order's is spread
 * over the lines; [removeOrder] takes the order's off). [close] tells whether a line's discount was removed.
 */
@Composable
private fun DiscountDialog(db: TordetixDb, lines: SnapshotStateList<Line>, line: Line?, orderNo: String, value: MutableState<String>,
    item: (Double, Boolean, String) -> Unit, order: (Double, Boolean, String) -> Unit, removeOrder: (Boolean) -> Unit, close: (Boolean) -> Unit) {
    val target = remember { mutableStateOf(if (line != null) "ITEM" else "ORDER") }
    val pct = remember { mutableStateOf(true) }
    val reason = remember { mutableStateOf("") }
    val pending = remember { mutableStateOf<(() -> Unit)?>(null) }
    val done = { what: String ->
        db.auditLocal("DISCOUNT", orderNo, what)
        showChanges(lines)
        close(true)
    }
    val allowed = { apply: () -> Unit -> if (Staff.has("DISCOUNT")) apply() else pending.value = apply }
    val own = line?.let { it.discount - OrderDisc.of(it) - CouponShow.of(it) } ?: 0.0
    Dialog({ close(false) }, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth(0.7f).fillMaxHeight(0.94f), shape = RoundedCornerShape(16.dp), color = Color(0xFF20262B)) {
            DiscountDialogContent(
                line != null,
                if (line != null && own > 0.005) { { line.discount = OrderDisc.of(line) + CouponShow.of(line); done("${line.item.name}: removed") } } else null,
                if (OrderDisc.total(lines) > 0.0) { { removeOrder(true); showChanges(lines); close(false) } } else null,
                value.value.toDoubleOrNull() ?: 0.0,
                { amount, percent, why -> allowed { item(amount, percent, why); showChanges(lines); close(false) } },
                { amount, percent, why -> allowed { order(amount, percent, why); showChanges(lines); close(false) } },
                { close(false) }, target, pct, value, emptyList(), reason,
            )
        }
    }
    pending.value?.let { apply -> ManagerPinOnlyDialog("DISCOUNT • MANAGER PIN", { pending.value = null }, "DISCOUNT") { pending.value = null; apply() } }
}

/** Puts the ticket's lines back into it after a change inside them (a note, a discount): the list
 *  only shows such a change once it changes itself, as a line equals its changed self. */
private fun showChanges(lines: SnapshotStateList<Line>) {
    val all = lines.toList(); lines.clear(); lines.addAll(all)
}

/** The seat a rewards member scanned on a table check sits on: a button a seat (the first commit's
 *  [FsSeatPickButtonContent]: who sits there, or its items), each putting them there ([fsSeatPickSeat]). */
@Composable
private fun SeatPickDialog(db: TordetixDb, check: JSONObject, member: JSONObject, lines: List<Line>, done: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val msg = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    LaunchedEffect(check.optString("id")) { fsSeatMembersLoad(db, check.optString("id")) }
    AlertDialog({ FsOnePass.pick = null },
        confirmButton = {}, dismissButton = { TextButton({ FsOnePass.pick = null }) { Text("CANCEL") } },
        title = { Text("\u2b50 ${member.optString("name")} \u2022 WHICH SEAT?", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                for (s in 1..FsOnePass.maxSeat(check, lines)) {
                    val who = FsOnePass.seats.firstOrNull { it.optInt("seat") == s }?.optJSONObject("customer")?.optString("name")
                    Button({ busy.value = true; scope.launch { fsSeatPickSeat(db, check, member, s, done, msg, busy) } },
                        Modifier.fillMaxWidth(), enabled = !busy.value) { FsSeatPickButtonContent(s, who, ArrayList(lines.filter { it.seat == s })) }
                }
                msg.value?.let { Text(it, color = Color(0xFFB3261E)) }
            }
        })
}

/** [SeatPickDialog] as its restart lambda ([SuggestLambda3]) hands it: the table [check], its
 *  ticket [lines], the scanned [member], [done] told where they sat. */
@Composable
fun AppInfo.FsSeatPickDialog(db: TordetixDb, check: JSONObject, lines: SnapshotStateList<*>, member: JSONObject, done: (Any?) -> Unit) =
    SeatPickDialog(db, check, member, lines.filterIsInstance<Line>()) { done(it) }
