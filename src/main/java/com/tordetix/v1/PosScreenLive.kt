package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The order's info as the server keeps it on the check: type, customer, table, note and who took
 * the order (the cashier of the open shift when no one is named).
 */
internal fun liveInfo(
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    db: TordetixDb,
): JSONObject {
    val o = orderInfo.value
    return JSONObject()
        .put("type", o.type).put("name", o.name).put("phone", o.phone)
        .put("table_no", o.table)
        .put("note", orderNote.value)
        .apply { if (o.address.isNotBlank()) put("address", o.address) }
        .apply { if (o.instructions.isNotBlank()) put("instructions", o.instructions) }
        .apply { if (o.time.isNotBlank()) put("time", o.time) }
        .put("employee", orderTakenBy.value.ifBlank { db.activeShift()?.employee ?: "" })
}

/**
 * Starts a new order on the register: empty ticket, no payments, no check or member, no order
 * info or note, not yet numbered, back on the menu, taken by the signed-in employee, at seat 1
 * and course 1. The checkout stage is left as it is, so a paid order's receipt step stays up.
 */
internal fun posScreenNewOrder(
    orderTakenBy: MutableState<String>,
    posState: PosState,
    db: TordetixDb,
    partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    ticket: SnapshotStateList<Line>,
    checkoutStage: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    needsOrderType: MutableState<Boolean>,
    orderInfo: MutableState<OrderInfo>,
    selected: MutableState<Line?>,
    quantityDigits: MutableState<String>,
    activeOpenId: MutableState<String?>,
    liveCheck: MutableState<JSONObject?>,
    loyaltyMember: MutableState<JSONObject?>,
    orderNote: MutableState<String>,
    orderNo: MutableState<String>,
    status: MutableState<String>,
    workspace: MutableState<String>,
    category: MutableState<String>,
) {
    ticket.clear()
    partialPayments.element = emptyList()
    taxExempt.value = false
    needsOrderType.value = false
    orderInfo.value = OrderInfo()
    selected.value = null
    quantityDigits.value = ""
    activeOpenId.value = null
    liveCheck.value = null
    loyaltyMember.value = null
    orderNote.value = ""
    orderNo.value = ""
    status.value = ""
    workspace.value = "MENU"
    category.value = ""
    orderTakenBy.value = Employees.current?.let { Employees.shortName(it) } ?: db.activeShift()?.employee ?: ""
    FullService.newOrder()
    // A quick order ends with it (a server goes back to the tables); the quick order's start sets it again after.
    fullServiceQuickOrderReset()
    // What was being edited or paid on the old order.
    posState.selectedMod = null
    posState.forcedGroup = null
    posState.modifierNewIds = emptySet()
    posState.modifierOriginalMods = emptyList()
    posState.modifierOriginalNote = ""
    posState.editedPrice = ""
    posState.priceError = ""
    posState.confirmClear = false
    posState.preview = null
    posState.payApproved = false
    posState.quickTender = null
    posState.giftPay = null
    posState.pendingCash = null
    posState.cashAskedFor = ""
    posState.loyaltyPending = false
    posState.offlineLoyaltyPhone = ""
}

/**
 * Puts [check], as the server holds it, on the screen: its open lines on the ticket (sent ones
 * marked sent), its captured payments, number, tax exemption, info and note. The loyalty member
 * stays only while it is the same check.
 */
internal fun loadLive(
    posState: PosState,
    loyaltyJob: Array<Job?>,
    scope: CoroutineScope,
    ticket: SnapshotStateList<Line>,
    menu: SnapshotStateList<MenuItem>,
    partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    liveCheck: MutableState<JSONObject?>,
    loyaltyMember: MutableState<JSONObject?>,
    db: TordetixDb,
    banner: MutableState<String>,
    orderNo: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    activeOpenId: MutableState<String?>,
    selected: MutableState<Line?>,
    status: MutableState<String>,
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    needsOrderType: MutableState<Boolean>,
    check: JSONObject,
) {
    val localMenu = menu.associateBy { it.id }
    val lines = check.optJSONArray("lines") ?: JSONArray()
    val loaded = (0 until lines.length()).map { lines.getJSONObject(it) }.filter { !it.optBoolean("voided") }
        .map { l -> LiveV2Codec.lineFromJson(l, localMenu).also { if (l.optString("kitchen_state") == "SENT") it.setSentToKitchen() } }
    ticket.clear()
    ticket.addAll(loaded)
    // The member kept for an order not saved before (posState.loyaltyPending) goes on its new check.
    val pending = loyaltyMember.value?.takeIf { posState.loyaltyPending && liveCheck.value == null }
    if (liveCheck.value?.optString("id") != check.optString("id")) {
        loyaltyJob[0]?.cancel()
        loyaltyJob[0] = null
        loyaltyMember.value = null
    }
    liveCheck.value = check
    // The member the store server holds on the check ([fetchLoyaltyForCheck]) is looked up while it stays open.
    if (loyaltyMember.value == null) loyaltyJob[0] = scope.launch { fetchLoyaltyForCheck(db, check.optString("id"), liveCheck, loyaltyMember) }
    if (pending != null) { posState.loyaltyPending = false; loyaltyJob[0]?.cancel(); loyaltyJob[0] = scope.launch { attachLoyaltyLive(db, check.optString("id"), pending, check, liveCheck, loyaltyMember, banner as MutableState<String?>) } }
    partialPayments.element = Loyalty.capturedPayments(check)
        .map { Loyalty.tenderLabel(it.optString("tender")) to it.optLong("amount_cents") / 100.0 }
    orderNo.value = check.optString("order_no")
    taxExempt.value = check.optBoolean("tax_exempt")
    val info = check.optJSONObject("info") ?: JSONObject()
    orderInfo.value = OrderInfo(
        info.optString("type"), info.optString("name"), info.optString("phone"), info.optString("address"),
        info.optString("instructions"), info.optString("time"), info.optString("table_no"),
    )
    orderNote.value = info.optString("note")
    if (info.optString("employee").isNotBlank()) orderTakenBy.value = info.optString("employee")
    activeOpenId.value = null
    selected.value = null
    needsOrderType.value = false
    status.value = ""
}

/**
 * First stop for a failed live call: when the server could not be reached at all, the register
 * goes offline and keeps the order on screen, so SEND again goes to this register's kitchen
 * printer. Returns false, handling nothing, for any other failure.
 */
internal fun cloudDown(
    liveCheck: MutableState<JSONObject?>,
    ticket: SnapshotStateList<Line>,
    partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    activeOpenId: MutableState<String?>,
    orderNo: MutableState<String>,
    banner: MutableState<String>,
    e: Exception,
): Boolean {
    if (e !is IOException) return false
    Offline.fails = 3
    Offline.active = true
    Offline.lastNote = "Internet down - OFFLINE: tap SEND again, it prints in the kitchen here"
    // The order keeps the number the server gave it.
    if (orderNo.value.isBlank()) orderNo.value = liveCheck.value?.optString("order_no").orEmpty()
    banner.value = "Internet down - OFFLINE: order #${orderNo.value.ifBlank { "NEW" }} stays on this register; " +
        "tap SEND again, it prints in the kitchen here"
    return true
}

/**
 * A live [action] (SAVE, SEND, VOID...) the server refused. A check closed at another station
 * can take nothing more: a new order starts and the register goes home. A check changed or being
 * paid elsewhere is reloaded as the server holds it, to be checked and tried again. Any other
 * refusal leaves the order as it is. The banner says why.
 */
internal fun liveFailure(
    posState: PosState,
    db: TordetixDb,
    partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    ticket: SnapshotStateList<Line>,
    orderTakenBy: MutableState<String>,
    checkoutStage: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    needsOrderType: MutableState<Boolean>,
    orderInfo: MutableState<OrderInfo>,
    selected: MutableState<Line?>,
    quantityDigits: MutableState<String>,
    activeOpenId: MutableState<String?>,
    liveCheck: MutableState<JSONObject?>,
    loyaltyMember: MutableState<JSONObject?>,
    orderNote: MutableState<String>,
    orderNo: MutableState<String>,
    status: MutableState<String>,
    workspace: MutableState<String>,
    category: MutableState<String>,
    homeVisible: MutableState<Boolean>,
    banner: MutableState<String>,
    scope: CoroutineScope,
    menu: SnapshotStateList<MenuItem>,
    loyaltyJob: Array<Job?>,
    action: String,
    e: Exception,
) {
    val why = FullService.error(e)
    val current = (e as? LiveV2Api.Conflict)?.current
    if (e is LiveV2Api.Conflict && e.code == "CHECK_CLOSED") {
        val no = orderNo.value
        posScreenNewOrder(
            orderTakenBy, posState, db, partialPayments, ticket, checkoutStage, taxExempt,
            needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck,
            loyaltyMember, orderNote, orderNo, status, workspace, category,
        )
        homeVisible.value = true
        banner.value = "$action not done: order #$no is closed ($why)"
    } else if (current != null && current.optString("id") == liveCheck.value?.optString("id")) {
        loadLive(
            posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db,
            banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote,
            orderTakenBy, needsOrderType, current,
        )
        banner.value = "$action not done: $why. The order was reloaded - check it and try again"
    } else {
        banner.value = "$action failed: $why"
    }
}

/** [liveInfo] as the reward steps hand it the order's states. */
@JvmName("liveInfoStates")
@Suppress("UNCHECKED_CAST")
internal fun liveInfo(orderInfo: MutableState<*>, orderNote: MutableState<*>, orderTakenBy: MutableState<*>, db: TordetixDb): JSONObject =
    liveInfo(orderInfo as MutableState<OrderInfo>, orderNote as MutableState<String>, orderTakenBy as MutableState<String>, db)

/** [loadLive] as the reward steps hand it the order's states. */
@JvmName("loadLiveStates")
@Suppress("UNCHECKED_CAST")
internal fun loadLive(
    posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope, ticket: SnapshotStateList<*>, menu: SnapshotStateList<*>,
    partialPayments: Any?, liveCheck: MutableState<*>, loyaltyMember: MutableState<*>, db: TordetixDb, banner: MutableState<*>,
    orderNo: MutableState<*>, taxExempt: MutableState<*>, activeOpenId: MutableState<*>, selected: MutableState<*>, status: MutableState<*>,
    orderInfo: MutableState<*>, orderNote: MutableState<*>, orderTakenBy: MutableState<*>, needsOrderType: MutableState<*>, check: JSONObject,
) = loadLive(
    posState, loyaltyJob, scope, ticket as SnapshotStateList<Line>, menu as SnapshotStateList<MenuItem>,
    partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, liveCheck as MutableState<JSONObject?>, loyaltyMember as MutableState<JSONObject?>,
    db, banner as MutableState<String>, orderNo as MutableState<String>, taxExempt as MutableState<Boolean>, activeOpenId as MutableState<String?>,
    selected as MutableState<Line?>, status as MutableState<String>, orderInfo as MutableState<OrderInfo>, orderNote as MutableState<String>,
    orderTakenBy as MutableState<String>, needsOrderType as MutableState<Boolean>, check,
)

/**
 * The delete panel's red button: the dialog closes; an order sent or paid is kept and the banner says how to void it;
 * else it is discarded as CLEAR's confirmation discards it, through the first commit's [PosScreenLambda] (kind 0).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun deletePanel(
    dialog: MutableState<*>, loyaltyMember: MutableState<*>, ticket: SnapshotStateList<*>, db: TordetixDb, liveActive: Boolean,
    banner: MutableState<*>, ticketRefresh: MutableState<*>, orderNo: MutableState<*>, liveCheck: MutableState<*>,
    scope: CoroutineScope, isSending: MutableState<*>, orderInfo: MutableState<*>, orderNote: MutableState<*>,
    orderTakenBy: MutableState<*>, taxExempt: MutableState<*>, posState: PosState, loyaltyJob: Array<Job?>,
    menu: SnapshotStateList<*>, partialPayments: Ref.ObjectRef<*>, activeOpenId: MutableState<*>, selected: MutableState<*>,
    status: MutableState<*>, needsOrderType: MutableState<*>, checkoutStage: MutableState<*>, quantityDigits: MutableState<*>,
    workspace: MutableState<*>, category: MutableState<*>, homeVisible: MutableState<*>, ui: PosPanels,
) {
    val check = liveCheck.value as JSONObject?
    (dialog as MutableState<Any?>).value = null
    if ((ticket as SnapshotStateList<Line>).any { it.sentToKitchen } || (check?.optLong("paid_cents") ?: 0L) > 0L) {
        (banner as MutableState<Any?>).value = "This order was sent to the kitchen or has a payment. Use CHECK OPTIONS \u2192 VOID ORDER (MANAGER) instead."
        return
    }
    PosScreenLambda(db, posState, orderNo, homeVisible, liveCheck, scope, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt,
        needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, loyaltyMember, orderNote, status, workspace, category, banner,
        isSending, menu, loyaltyJob)()
}
