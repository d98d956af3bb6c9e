package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/** The order screen's pay panel, opened without a save (read from [PosCheckAction]'s local PAY). */
object PosScreenPayPanel {
    /**
     * Switches [workspace] to PAY on a fresh checkout, as the screen's own PAY key does: a new
     * checkout cycle, no tip (in [posState] and in [tipCents]), no receipt choice, the customer
     * prompts back on, and [checkoutStage] at the stage a checkout opens on.
     */
    @Suppress("UNCHECKED_CAST")
    fun openPay(posState: PosState, db: TordetixDb, workspace: MutableState<*>, tipCents: MutableIntState, checkoutStage: MutableState<*>) {
      val workspace = workspace as MutableState<Any?>
      val checkoutStage = checkoutStage as MutableState<Any?>
      // The body of the first commit's openPay() of the order screen's ticket pane ([PosScreenContent]).
      workspace.value = "PAY"
      // Each open bumps the checkout cycle so this checkout is distinct from any earlier one on
      // the same ticket.
      posState.checkoutCycle += 1
      posState.checkoutTip = 0
      // The tip lives both in posState and in the tipCents state, so both are zeroed together.
      tipCents.intValue = 0
      posState.checkoutReceipt = ""
      posState.skipCustomerPrompts = false
      // This runs after the resets above, so any posState fields it reads already reflect the new
      // cycle. customerPay is cleared only afterward.
      checkoutStage.value = AppInfo.openStage(db, posState)
      posState.customerPay = ""
    }
}

/**
 * What follows a saved PAY at the host stand ([PosCheckAction] mode 0): as [AfterSaveAction], the
 * pay workspace opens on a new checkout, and the screen's tip ([tipCents]) is cleared with it.
 */
@Suppress("UNCHECKED_CAST")
class HostAfterSaveAction(
    private val posState: PosState, private val db: TordetixDb, private val workspace: MutableState<*>,
    private val isSending: MutableState<*>, private val tipCents: MutableIntState, private val liveCheck: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        (workspace as MutableState<Any?>).value = "PAY"
        posState.checkoutCycle += 1
        posState.checkoutTip = 0
        tipCents.intValue = 0
        posState.checkoutReceipt = ""
        posState.skipCustomerPrompts = false
    }
}

/**
 * PAY on a shared (live) check ([PosCheckAction] mode 1) as a coroutine body: the check is saved
 * on the store server and loaded back ([PosSaveThenPay]), then the pay panel opens
 * ([PosScreenPayPanel.openPay]). The states are taken in the order the call hands them.
 */
@Suppress("UNCHECKED_CAST")
class SharedPosSetup(
    private val db: TordetixDb, private val ticket: SnapshotStateList<*>, private val liveCheck: MutableState<*>,
    private val orderInfo: MutableState<*>, private val orderNote: MutableState<*>, private val orderTakenBy: MutableState<*>,
    private val taxExempt: MutableState<*>, private val posState: PosState, private val loyaltyJob: Array<Job?>,
    private val scope: CoroutineScope, private val menu: SnapshotStateList<*>, private val partialPayments: Ref.ObjectRef<*>,
    private val loyaltyMember: MutableState<*>, private val banner: MutableState<*>, private val needsOrderType: MutableState<*>,
    private val selected: MutableState<*>, private val orderNo: MutableState<*>, private val quantityDigits: MutableState<*>,
    private val activeOpenId: MutableState<*>, private val workspace: MutableState<*>, private val tipCents: MutableIntState,
    private val checkoutStage: MutableState<*>, private val status: MutableState<*>, private val category: MutableState<*>,
    private val homeVisible: MutableState<*>, private val isSending: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        PosSaveThenPay(db, { PosScreenPayPanel.openPay(posState, db, workspace, tipCents, checkoutStage) }, scope,
            liveCheck as MutableState<JSONObject?>, posState, loyaltyJob, ticket as SnapshotStateList<TicketLine>,
            taxExempt as MutableState<Boolean>, orderInfo as MutableState<OrderInfo>, orderNote as MutableState<String>,
            orderTakenBy as MutableState<String>, activeOpenId as MutableState<String?>, loyaltyMember as MutableState<JSONObject?>,
            partialPayments as Ref.ObjectRef<List<PartialPayment>>, menu as SnapshotStateList<ProductTile>,
            category as MutableState<String>, workspace as MutableState<PosWorkspace>, homeVisible as MutableState<Boolean>,
            orderNo as MutableState<String>, status as MutableState<String>, quantityDigits as MutableState<String>,
            selected as MutableState<TicketLine?>, banner as MutableState<String>, needsOrderType as MutableState<Boolean>,
            checkoutStage as MutableState<CheckoutStage>, isSending as MutableState<Boolean>).run()
    }
}

/**
 * Whether every unsent line of [lines] has its required modifier groups ([TordetixDb.missingRequired]).
 * If not, the first short line is selected ([line]), the editor is asked to bring its group forward ([RequiredPicks.open]),
 * [status] says what to choose, the screen ([screen]) goes to the modifier editor ("MOD") and the
 * answer is false.
 */
@Suppress("UNCHECKED_CAST")
fun posScreenReqOk(db: TordetixDb, lines: List<*>, posState: PosState, status: MutableState<*>, line: MutableState<*>, screen: MutableState<*>): Boolean {
    val (short, group, groupId) = db.missingRequired(lines.filterIsInstance<Line>()) ?: return true
    (line as MutableState<Any?>).value = short
    RequiredPicks.open = groupId
    (status as MutableState<Any?>).value = "${short.item.name}: choose $group"
    (screen as MutableState<Any?>).value = "MOD"
    return false
}
