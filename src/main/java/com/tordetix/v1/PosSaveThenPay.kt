package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Saves the live check, loads the saved check back into the screen, then calls [open] to go to payment.
 * On failure the check is handed to the cloud-down or live-failure handling.
 */
internal class PosSaveThenPay(
    private val db: TordetixDb,
    private val open: () -> Unit,
    private val scope: CoroutineScope,
    private val liveCheck: MutableState<JSONObject?>,
    private val posState: PosState,
    private val loyaltyJob: Array<Job?>,
    private val ticket: SnapshotStateList<TicketLine>,
    private val taxExempt: MutableState<Boolean>,
    private val orderInfo: MutableState<OrderInfo>,
    private val orderNote: MutableState<String>,
    private val orderTakenBy: MutableState<String>,
    private val activeOpenId: MutableState<String?>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val partialPayments: Ref.ObjectRef<List<PartialPayment>>,
    private val menu: SnapshotStateList<ProductTile>,
    private val category: MutableState<String>,
    private val workspace: MutableState<PosWorkspace>,
    private val homeVisible: MutableState<Boolean>,
    private val orderNo: MutableState<String>,
    private val status: MutableState<String>,
    private val quantityDigits: MutableState<String>,
    private val selected: MutableState<TicketLine?>,
    private val banner: MutableState<String>,
    private val needsOrderType: MutableState<Boolean>,
    private val checkoutStage: MutableState<CheckoutStage>,
    private val isSending: MutableState<Boolean>
) {
    suspend fun run() {
            // isSending is cleared in the finally block on every outcome, including after open()
            // returns.
            try {
                // The saved check is built from a copy of the ticket lines taken here, so later
                // edits to the ticket do not change what is stored.
                val saved = saveLiveCheck(db, liveCheck.value, ticket.toList().let { lines ->
                    posScreenLiveInfo(orderInfo, orderNote, orderTakenBy, db).let { info -> Pair(info, lines) }
                }.first, ticket.toList(), taxExempt.value)
                // The screen is reloaded from the saved check before the banner is written, so the
                // banner reads orderNo after the reload.
                posScreenLoadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, saved)
                // Wait for any pending loyalty lookup before moving on.
                loyaltyJob[0]?.join(); loyaltyJob[0] = null
                // A loyalty banner (starting with a star) is kept while a member is attached.
                if (loyaltyMember.value == null || !banner.value.startsWith("\u2B50")) {
                    banner.value = "Order #${orderNo.value} saved • ready to pay"
                }
                // Payment opens only when both save and reload succeed; any exception skips it.
                open()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Cloud-down handling runs first; only when it returns false does the live-failure
                // path run, tagged "SAVE".
                if (!posScreenCloudDown(liveCheck, ticket, partialPayments, activeOpenId, orderNo, banner, e)) { posScreenLiveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "SAVE", e) }
            } finally { isSending.value = false }
        }
}

/** Sets the screen's sending flag [isSending] (SAVE and PAY keys are off while it is on). */
@Suppress("UNCHECKED_CAST")
fun posScreenSetSaving(isSending: MutableState<*>, on: Boolean) {
    (isSending as MutableState<Boolean>).value = on
}

/**
 * PAY on the register's states as the order actions hold them: with the store server ([live]) the
 * order is saved as its live check first ([PosSaveThenPay]) and [then] runs once it is saved;
 * without it [then] runs at once.
 */
@Suppress("UNCHECKED_CAST")
fun posScreenSaveThenPay(
    live: Boolean, scope: CoroutineScope, db: TordetixDb, ticket: SnapshotStateList<*>, posState: PosState,
    orderInfo: MutableState<*>, workspace: MutableState<*>, isSending: MutableState<*>, orderNote: MutableState<*>,
    loyaltyJob: Array<Job?>, orderTakenBy: MutableState<*>, taxExempt: MutableState<*>, checkoutStage: MutableState<*>,
    needsOrderType: MutableState<*>, selected: MutableState<*>, menu: SnapshotStateList<*>, partialPayments: Ref.ObjectRef<*>,
    banner: MutableState<*>, quantityDigits: MutableState<*>, activeOpenId: MutableState<*>, loyaltyMember: MutableState<*>,
    orderNo: MutableState<*>, liveCheck: MutableState<*>, status: MutableState<*>, category: MutableState<*>,
    homeVisible: MutableState<*>, then: () -> Unit,
) {
    if (!live) { then(); return }
    posScreenSetSaving(isSending, true)
    scope.launch {
        PosSaveThenPay(db, then, scope, liveCheck as MutableState<JSONObject?>, posState, loyaltyJob,
            ticket as SnapshotStateList<TicketLine>, taxExempt as MutableState<Boolean>, orderInfo as MutableState<OrderInfo>,
            orderNote as MutableState<String>, orderTakenBy as MutableState<String>, activeOpenId as MutableState<String?>,
            loyaltyMember as MutableState<JSONObject?>, partialPayments as Ref.ObjectRef<List<PartialPayment>>,
            menu as SnapshotStateList<ProductTile>, category as MutableState<String>, workspace as MutableState<PosWorkspace>,
            homeVisible as MutableState<Boolean>, orderNo as MutableState<String>, status as MutableState<String>,
            quantityDigits as MutableState<String>, selected as MutableState<TicketLine?>, banner as MutableState<String>,
            needsOrderType as MutableState<Boolean>, checkoutStage as MutableState<CheckoutStage>,
            isSending as MutableState<Boolean>).run()
    }
}

/**
 * What follows a saved PAY ([posScreenSaveThenPay]): the pay workspace opens on a new checkout
 * (tip and receipt cleared), as the PAY key does. [mode] is the order action's PAY variant (0-3);
 * every variant opens the same workspace.
 */
@Suppress("UNCHECKED_CAST")
class AfterSaveAction(
    private val posState: PosState, private val db: TordetixDb, private val workspace: MutableState<*>,
    private val isSending: MutableState<*>, private val banner: MutableState<*>, private val liveCheck: MutableState<*>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        (workspace as MutableState<String>).value = "PAY"
        posState.checkoutCycle += 1
        posState.checkoutTip = 0
        posState.checkoutReceipt = ""
        posState.skipCustomerPrompts = false
    }
}

/** SAVE for live sales ([liveSaveOnly]) as a coroutine body, on the states as the order actions hold them. */
@Suppress("UNCHECKED_CAST")
class LiveSaveOnly(
    private val liveCheck: MutableState<*>, private val orderInfo: MutableState<*>, private val orderNote: MutableState<*>,
    private val orderTakenBy: MutableState<*>, private val taxExempt: MutableState<*>, private val banner: MutableState<*>,
    private val checkoutStage: MutableState<*>, private val needsOrderType: MutableState<*>, private val selected: MutableState<*>,
    private val quantityDigits: MutableState<*>, private val activeOpenId: MutableState<*>, private val loyaltyMember: MutableState<*>,
    private val orderNo: MutableState<*>, private val status: MutableState<*>, private val workspace: MutableState<*>,
    private val category: MutableState<*>, private val homeVisible: MutableState<*>, private val isSending: MutableState<*>,
    private val ticket: SnapshotStateList<*>, private val menu: SnapshotStateList<*>, private val posState: PosState,
    private val db: TordetixDb, @Suppress("UNUSED_PARAMETER") completion: Any?, private val partialPayments: Ref.ObjectRef<*>,
    private val scope: CoroutineScope, private val loyaltyJob: Array<Job?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = liveSaveOnly(
        db, ticket as SnapshotStateList<Line>, liveCheck as MutableState<JSONObject?>, orderInfo as MutableState<OrderInfo>,
        orderNote as MutableState<String>, orderTakenBy as MutableState<String>, taxExempt as MutableState<Boolean>,
        banner as MutableState<String>, posState, partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>,
        checkoutStage as MutableState<String>, needsOrderType as MutableState<Boolean>, selected as MutableState<Line?>,
        quantityDigits as MutableState<String>, activeOpenId as MutableState<String?>, loyaltyMember as MutableState<JSONObject?>,
        orderNo as MutableState<String>, status as MutableState<String>, workspace as MutableState<String>,
        category as MutableState<String>, homeVisible as MutableState<Boolean>, isSending as MutableState<Boolean>,
        scope, menu as SnapshotStateList<MenuItem>, loyaltyJob,
    )
}
