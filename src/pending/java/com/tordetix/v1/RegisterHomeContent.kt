package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

class RegisterHomeContent(
    val db: TordetixDb,
    val hasActiveCashierShift: Boolean,
    val employee: Employees.Employee?,
    val posState: PosState,
    val onSignOut: () -> Unit,
    val partialPayments: Ref.ObjectRef<List<PartialPayment>>,
    val ticket: SnapshotStateList<Pair<MenuItem, CartLine>>,
    val orderTakenBy: MutableState<String?>,
    val checkoutStage: MutableState<CheckoutStage>,
    val taxExempt: MutableState<Boolean>,
    val needsOrderType: MutableState<Boolean>,
    val orderInfo: MutableState<OrderInfo>,
    val selected: MutableState<MenuItem?>,
    val quantityDigits: MutableState<String>,
    val activeOpenId: MutableState<String?>,
    val liveCheck: MutableState<String?>,
    val loyaltyMember: MutableState<Loyalty.Member?>,
    val orderNote: MutableState<String>,
    val orderNo: MutableState<Long?>,
    val status: MutableState<String?>,
    val workspace: MutableState<String>,
    val category: MutableState<String>,
    val homeVisible: MutableState<Boolean>,
    val loyaltyJob: Array<Job?>,
    val scope: CoroutineScope,
    val menu: SnapshotStateList<MenuItem>,
    val banner: MutableState<String?>,
    val dialog: MutableState<Any?>,
) {
    @Composable
    operator fun invoke() {
        // Self-service only when full service is on, someone is signed in, and that person is
        // neither a cashier nor on the CASHIER pay style.
        val selfServiceActive =
            FullService.on(db) && FullService.who().first.isNotBlank() &&
                !FullService.isCashier() && FullService.payStyle != "CASHIER"
        // The other drawer's owner is only looked up when this station has no cashier shift and is
        // not self-service; otherwise it stays null.
        val otherDrawerOwner =
            if (hasActiveCashierShift || selfServiceActive) null else FullService.otherDrawer(db)
        val myName = employee?.let { Employees.shortName(it) }.orEmpty()
        // Checks both the employee's short name and the full-service signed-in name, so either
        // identity counts as banked out.
        val bankedNoClockOut =
            !hasActiveCashierShift && otherDrawerOwner == null &&
                (EndShift.bankedOut(myName) || EndShift.bankedOut(FullService.who().first))

        val storeRev = posState.storeRefresh
        val myShortName = employee?.let { Employees.shortName(it) }.orEmpty()

        val station = if (hasActiveCashierShift) {
            if (FullService.canSell(db) || FullService.managerFree(db)) "READY FOR SERVICE"
            else "HOST • SEAT GUESTS"
        } else when {
            bankedNoClockOut -> "YOU ${if (selfServiceActive) "BANKED" else "CASHIERED"} OUT AT ${EndShift.outTime()}"
            selfServiceActive -> "BANK IN REQUIRED"
            otherDrawerOwner != null -> "DRAWER BELONGS TO ${otherDrawerOwner.uppercase()}"
            else -> "CASHIER IN REQUIRED"
        }
        // When another drawer's owner is set, bankedNoClockOut is always false, so that message is
        // checked first.
        val stationHint = when {
            otherDrawerOwner != null ->
                "$otherDrawerOwner is cashiered in on this station. $otherDrawerOwner must CASHIER OUT first, or a manager takes over. Tap SIGN OUT to let them in."
            bankedNoClockOut -> "$myName is still clocked in – side work done?"
            else -> "Start your shift before taking or recalling orders."
        }
        RegisterHome(
            db,
            storeRev,
            myShortName,
            hasActiveCashierShift,
            station,
            stationHint,
            if (FullService.on(db)) "TABLES" else "NEW ORDER",
            NewOrderAction(
                db, posState, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt,
                needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck,
                loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible,
            ),
            remember { TipAdjustStateAction(homeVisible, needsOrderType, workspace, 11) },
            {
                RegisterHomeOrderPanel(
                    ticket, scope, orderTakenBy, checkoutStage, taxExempt, db, needsOrderType,
                    posState, loyaltyJob, menu, partialPayments, orderInfo, selected,
                    quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo,
                    status, workspace, category, banner, homeVisible,
                )
            },
            {
                RegisterHomeShiftActions(
                    bankedNoClockOut, db, onSignOut, selfServiceActive, otherDrawerOwner, dialog,
                )
            },
            remember { DialogStateAction(dialog, 0) },
            remember { DialogStateAction(dialog, 16) },
            remember { DialogStateAction(dialog, 17) },
            remember { DialogStateAction(dialog, 18) },
            if (employee != null && !Training.isOn(db)) {
                remember { ShowWhenAction(21) }
            } else null,
        )

        EndShift.AskDialog(
            db = db,
            employeeName = myName,
            onSignOut = onSignOut,
        )

        AppInfo.CashBlockDialog()
    }
}
