package com.tordetix.v1

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import org.json.JSONObject

/** The register of a signed-in employee: it holds the order state the register screens share,
 *  keeps the menu current, and opens on the home view (start or recall an order, the shift
 *  actions, sign out, exit). [onExit] leaves the app once EXIT PROGRAM is approved. */
@Composable
fun PosScreen(db: TordetixDb, onSignOut: () -> Unit, onExit: () -> Unit, employee: Employees.Employee?) {
    // A station's mode changed while it runs (STATION SETTINGS' SAVE) turns the screen,
    // portrait for a handheld and landscape otherwise (the first commit's applyOrientation); the start turns it once.
    val activity = LocalContext.current as? android.app.Activity
    val mode = remember { mutableStateOf(Handheld.on) }
    LaunchedEffect(Handheld.on) { if (mode.value != Handheld.on) applyOrientation(activity, db); mode.value = Handheld.on }
    // A station in handheld mode shows the handheld's screen in place of the register.
    if (Handheld.on) { HandheldScreen(db, onSignOut); return }
    val scope = rememberCoroutineScope()
    val posState = remember { PosState() }
    val ticket = remember { mutableStateListOf<Pair<MenuItem, CartLine>>() }
    val menu = remember { mutableStateListOf<MenuItem>() }
    val publishedGroups = remember { mutableStateOf<List<String>>(emptyList()) }
    LaunchedEffect(db) { refreshPosMenu(db, publishedGroups, menu) }
    val partialPayments = remember { Ref.ObjectRef<List<PartialPayment>>().apply { element = emptyList() } }
    val orderTakenBy = remember { mutableStateOf<String?>(employee?.let { Employees.shortName(it) }) }
    val checkoutStage = remember { mutableStateOf(CheckoutStage.NONE) }
    val taxExempt = remember { mutableStateOf(false) }
    val needsOrderType = remember { mutableStateOf(false) }
    val orderInfo = remember { mutableStateOf(OrderInfo()) }
    val selected = remember { mutableStateOf<MenuItem?>(null) }
    val quantityDigits = remember { mutableStateOf("") }
    val activeOpenId = remember { mutableStateOf<String?>(null) }
    val liveCheck = remember { mutableStateOf<String?>(null) }
    val loyaltyMember = remember { mutableStateOf<JSONObject?>(null) }
    val orderNote = remember { mutableStateOf("") }
    val orderNo = remember { mutableStateOf<Long?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    val workspace = remember { mutableStateOf("MENU") }
    val category = remember { mutableStateOf("") }
    val homeVisible = remember { mutableStateOf(true) }
    val loyaltyJob = remember { arrayOfNulls<Job>(1) }
    val banner = remember { mutableStateOf<String?>(null) }
    val dialog = remember { mutableStateOf<Any?>(null) }
    // The order screen's panels, kept here: the manager tools' CLEAR ALL TEST DATA opens its test reset.
    val ui = remember { PosPanels() }
    // The menu follows the store server's published menu; the order's lines decide whether an
    // update may apply now, and what it has to say goes to the banner.
    val ticketLines = remember { mutableStateListOf<TicketLine>() }
    LaunchedEffect(ticket) { snapshotFlow { ticket.map { it.second } }.collect { ticketLines.clear(); ticketLines.addAll(it) } }
    val menuBanner = remember { mutableStateOf("") }
    LaunchedEffect(db) { menuSyncPollLoop(db, posState, ticketLines, scope, menu, menuBanner) }
    LaunchedEffect(menuBanner.value) { if (menuBanner.value.isNotEmpty()) banner.value = menuBanner.value }
    // The kitchen tickets queued on this register go to their printers every 3 s; a printer's
    // trouble goes to the banner.
    LaunchedEffect(db) { pollStationBanner(db, banner) }
    // Re-read whenever the register's store data is refreshed (cashier in/out among it): the
    // signed-in employee's own drawer is open here, not another cashier's.
    // A full-service server sells once their own bank is open.
    val shiftOpen = remember(posState.storeRefresh, employee, FullService.bank) { FullService.canSell(db) }
    // Under full service the server's bank is re-read from the store server and the card answers sent every 15 s
    // (the first commit's autoRefreshLoop): a bank closed on another device shows here; a store server out of reach is tried again.
    val fs = FullService.on(db)
    LaunchedEffect(fs) { while (fs) { runCatching { autoRefreshLoop(fs, db) }; delay(15_000) } }
    // How many of the server's card payments of today still wait for a tip, once a minute (the first commit's refreshCardsMissing).
    LaunchedEffect(fs) { if (fs) refreshCardsMissing(db) }
    // The floor is re-read from the store server every 30 s under full service (the first commit's FullServiceWatchLoop,
    // which nothing started): the table map opens on the floor as it last stood ([FullService.lastFloor]).
    LaunchedEffect(db) { FullServiceWatchLoop(db).run() }
    // The to-go, pickup and delivery orders: polled for the new-order toast; the panel opens from
    // it (or the map's TO-GO), moves an order to ready and picked up, and opens one on the order screen
    // through the home's live check, as the home's kiosk bar does. The poll and the toast draw through the
    // first commit's ComposableDispatch (kinds 7 and 8).
    ComposableDispatch(0, ToGoPanel, db, 7)()
    if (ToGoPanel.toast.isNotBlank()) Popup(Alignment.BottomCenter) { ComposableDispatch(0, ToGoPanel, Modifier.padding(16.dp), 8)() }
    ToGoPanel.Panel(db, orderTakenBy.value.orEmpty(), { step ->
        scope.launch { banner.value = step(db).second; ToGoPanel.refresh(db) }
    }) { id -> OffersLambda1({ liveCheck.value = it as String; homeVisible.value = false }, JSONObject().put("id", id), 10)() }
    // An operating date behind the business date: END OF DAY REQUIRED in place of the home (the
    // first commit's PosScreenSection) until the outstanding Z is done; its keys open CASHIER OUT
    // or the END OF DAY Z.
    val guardPage = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(guardPage.value) { guardPage.value?.let { dialog.value = if (it == "Z") "z" else "cashier"; guardPage.value = null } }
    if (homeVisible.value && db.operatingDate() < db.businessDateNow()) PosScreenSection(db, onSignOut, guardPage, 0).Content()
    // Once the home is left (NEW ORDER, or an order opened from the home), the order screen.
    else if (!homeVisible.value) PosOrderScreen(
        db, posState, ticket, menu, orderInfo, taxExempt, loyaltyMember, orderNote, activeOpenId,
        needsOrderType, quantityDigits, category, homeVisible, workspace, loyaltyJob, scope, onSignOut, liveCheck, onExit, ui, dialog,
    ) else RegisterHomeContent(
        db, shiftOpen, employee, posState, onSignOut, partialPayments, ticket, orderTakenBy, checkoutStage,
        taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember,
        orderNote, orderNo, status, workspace, category, homeVisible, loyaltyJob, scope, menu, banner, dialog,
    )()
    // The home keys that leave ask first: SIGN OUT ends the session; EXIT PROGRAM leaves the app
    // once a PIN allowed "Settings & exit program" is entered.
    val close = MainActivityLambda3(dialog, 0)
    when (dialog.value) {
        "signout" -> AlertDialog(
            onDismissRequest = close,
            title = { Text("SIGN OUT?") },
            text = { Text("The sign-in board comes back for the next employee.") },
            confirmButton = { Button(onClick = { close(); onSignOut() }) { Text("SIGN OUT") } },
            dismissButton = { OutlinedButton(onClick = close) { Text("CANCEL") } },
        )
        "exitprogram" -> MainActivityLambda212(close, { close(); onExit() }, true, 0)()
        // MANAGER on the home view: the manager tools, behind a manager's PIN.
        // Closing them takes the menu edits saved there onto this register (the first commit's syncMenuIfSaved).
        // Their CLEAR ALL TEST DATA leaves them for the order screen's test reset (PosPanels.showTestReset).
        "manager" -> ManagerDialog(db, menu, { close(); syncMenuIfSaved(scope, db, ticketLines, menu, menuBanner) }, onSignOut) {
            close(); homeVisible.value = false; ui.showTestReset = true
        }
        // The Z the END OF DAY REQUIRED page asks for, behind a manager's PIN.
        "z" -> {
            val ok = remember { mutableStateOf(Staff.isManagerNow()) }
            if (ok.value) EndOfDayDialog(db, false, close, onSignOut)
            else ManagerPinOnlyDialog("END OF DAY • MANAGER PIN", close, managerOnly = true) { ok.value = true }
        }
        // GIFT CARDS on the home view: sell, recharge and look up gift cards.
        "giftcards" -> Offers.GiftCardsDialog(db, close)
        // CASHIER IN on the home view (and Cashier Out): the drawer count ([OfflineDialogLambda] kind 3); the home re-reads
        // whether this station can sell once it closes. Once cashiered out, the employee is asked to
        // clock out ([EndShift.markOut], as the first commit's dialog close does).
        "cashier" -> {
            val wasOpen = remember { db.activeShift() != null }
            OfflineDialogLambda(db, { db.printers().first { it.role == "Receipt" } }, {
                close(); posState.storeRefresh++
                if (wasOpen && db.activeShift() == null) EndShift.markOut(employee?.let { Employees.shortName(it) }.orEmpty())
            }, 3)()
        }
    }
}

/** EXIT PROGRAM's dialog while [open]: a PIN allowed "Settings & exit program" calls [onExit];
 *  CANCEL or a tap outside calls [onCancel]. */
@Composable
fun ManagerExitDialog(onCancel: () -> Unit, onExit: () -> Unit, open: Boolean) {
    if (!open) return
    val pin = remember { mutableStateOf("") }
    val bad = remember { mutableStateOf(false) }
    val exitScope = rememberCoroutineScope()
    Dialog(onDismissRequest = onCancel) {
        remember { ManagerExitDialogContent(exitScope, onExit, pin, bad, onCancel) }.Content()
    }
}

/** [PosScreen] as [SoldOutComposable] calls it, with a nullable callback first (read from that
 *  call); it runs before [onSignOut] when given. */
@Composable
fun PosScreen(db: TordetixDb, action: (() -> Unit)?, onSignOut: () -> Unit, onExit: () -> Unit, employee: Employees.Employee?) =
    PosScreen(db, { action?.invoke(); onSignOut() }, onExit, employee)
