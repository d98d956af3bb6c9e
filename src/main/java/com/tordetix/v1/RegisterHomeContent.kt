/*
 * Builds the register's idle home screen from the shared order and shift state.
 * RegisterHomeContent works out from FullService and EndShift which case applies: a cashier shift,
 * a required bank-in, another cashier's drawer, or an employee who is banked out. It turns that
 * case into a heading and a hint. It then passes these, with action objects and two composable
 * slots, to RegisterHome. RegisterHome picks a narrow or wide layout, and HomeContent shows either
 * the ticket cards or the start-shift slot above a row of admin keys.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * Holds the state the home view and its order panel need, so the screen is drawn by invoking the
 * instance; most fields are only passed through.
 */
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
    val loyaltyMember: MutableState<JSONObject?>,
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
        // All four checks must hold; a blank current user name or a pay style of CASHIER turns
        // self-service off.
        val selfServiceActive =
            FullService.on(db) && FullService.who().first.isNotBlank() &&
                !FullService.isCashier() && FullService.payStyle != "CASHIER"
        // Only looked up when neither a cashier shift nor self-service is active; otherwise null,
        // which suppresses the drawer-owner heading and hint.
        val otherDrawerOwner =
            if (hasActiveCashierShift || selfServiceActive) null else FullService.otherDrawer(db)
        val myName = employee?.let { Employees.shortName(it) }.orEmpty()
        // Checks both this employee's short name and the current FullService user, so either one
        // being banked out counts; false whenever another drawer owner exists.
        val bankedNoClockOut =
            !hasActiveCashierShift && otherDrawerOwner == null &&
                (EndShift.bankedOut(myName) || EndShift.bankedOut(FullService.who().first))

        val storeRev = posState.storeRefresh
        val myShortName = employee?.let { Employees.shortName(it) }.orEmpty()

        // Branch order decides the heading: a cashier shift wins, then banked-out, self-service,
        // another owner. For example, no shift, no self-service and an owner of "x" gives DRAWER
        // BELONGS TO X.
        val station = if (hasActiveCashierShift) {
            if (FullService.canSell(db) || FullService.managerFree(db)) "READY FOR SERVICE"
            else "HOST • SEAT GUESTS"
        } else when {
            // The verb follows the mode: BANKED when self-service is active, CASHIERED otherwise.
            bankedNoClockOut -> "YOU ${if (selfServiceActive) "BANKED" else "CASHIERED"} OUT AT ${EndShift.outTime()}"
            selfServiceActive -> "BANK IN REQUIRED"
            otherDrawerOwner != null -> "DRAWER BELONGS TO ${otherDrawerOwner.uppercase()}"
            else -> "CASHIER IN REQUIRED"
        }
        // With an active shift neither case can match, so the start-shift text is used.
        val stationHint = when {
            otherDrawerOwner != null ->
                "$otherDrawerOwner is cashiered in on this station. $otherDrawerOwner must CASHIER OUT first, or a manager takes over. Tap SIGN OUT to let them in."
            bankedNoClockOut -> "$myName is still clocked in – side work done?"
            else -> "Start your shift before taking or recalling orders."
        }
        // Arguments map by position: storeRev becomes logoRevision, station the heading,
        // stationHint the message, NewOrderAction onNew, TipAdjustStateAction onRecall, then the
        // two slots, then the four DialogStateAction values as onManager, onGiftCards, onExit and
        // onSignOut.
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
                // Fills the kioskBar slot, which HomeContent draws only when ready, between the
                // new-order and recall cards.
                RegisterHomeOrderPanel(
                    ticket, scope, orderTakenBy, checkoutStage, taxExempt, db, needsOrderType,
                    posState, loyaltyJob, menu, partialPayments, orderInfo, selected,
                    quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo,
                    status, workspace, category, banner, homeVisible,
                )
            },
            {
                // Fills the startShift slot, drawn only while the register is not ready.
                RegisterHomeShiftActions(
                    bankedNoClockOut, db, onSignOut, selfServiceActive, otherDrawerOwner, dialog,
                )
            },
            remember { DialogStateAction(dialog, 0) },
            remember { DialogStateAction(dialog, 16) },
            remember { DialogStateAction(dialog, 17) },
            remember { DialogStateAction(dialog, 18) },
            if (employee != null && !Training.isOn(db)) {
                // Built only for a signed-in employee outside training; the null otherwise hides
                // the CLOCK OUT key. remember with no keys keeps the first instance across
                // recompositions.
                remember { ShowWhenAction(21) }
            } else null,
            // CASHIER OUT of this station's drawer (the cashier dialog, or whose drawer it is).
            if (hasActiveCashierShift) remember { DriverKtExternalSyntheticLambda15(db, dialog, 4) } else null,
        )

        // Composed alongside the home view on every pass, using the constructor's onSignOut rather
        // than the callback handed to RegisterHome.
        EndShift.AskDialog(
            db = db,
            who = myName,
            signOut = onSignOut,
        )

        AppInfo.CashBlockDialog()
    }
}

// Renders the idle / home view.
@Composable
private fun HomeContent(
    // Display name and status
    who: String, heading: String, ready: Boolean,
    // Action button wiring
    newLabel: String, onNew: () -> Unit,
    kioskBar: @Composable () -> Unit, onRecall: () -> Unit, onSignOut: () -> Unit,
    onClockOut: (() -> Unit)?, onManager: () -> Unit, onGiftCards: () -> Unit,
    onExit: () -> Unit, message: String, startShift: @Composable ColumnScope.() -> Unit,
    onCashierOut: (() -> Unit)?,
    // Persistence
    db: TordetixDb, logoRevision: Int,
    narrow: Boolean,
) {
    // On a narrow screen the brand panel is hidden and the deck padding shrinks.
    Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) {
        // The brand panel takes 40% of the width and the deck 60%; without the panel the deck's
        // weight alone fills the row. Station 1 is passed as the setting's default, and heading
        // and ready go in as one Pair.
        if (!narrow) BrandSide(db, logoRevision, "POINT OF SALE", db.setting("station_name", "Station 1"), who, heading to ready, Modifier.weight(0.40f))
        // Control deck beside the brand panel.
        Column(
            Modifier.weight(0.60f).fillMaxHeight()
                .padding(horizontal = if (narrow) 16.dp else 34.dp, vertical = 26.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            TrainingHomeNote(db)
            // Keep the ticket-starting actions together before the admin/shift/exit row.
            if (ready) {
                // The subtitle keys off the label text, matching the TABLES label
                // RegisterHomeContent uses when full service is on.
                HomeCard(newLabel, if (newLabel == "TABLES") "Floor plan and tables" else "Start a ticket", Look.green, "PLUS", Modifier.weight(1f).fillMaxWidth(), onNew)
                kioskBar()
                HomeCard("RECALL ORDERS", "Open, paid and past orders", Look.blue, "LIST", Modifier.weight(1f).fillMaxWidth(), onRecall)
            } else Column(Modifier.weight(1f).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                Text(heading, color = Look.ink, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineLarge)
                Spacer(Modifier.height(14.dp))
                Text(message, color = Look.muted, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(24.dp))
                startShift()
            }
            // Admin / shift actions.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                HomeKey("MANAGER", onClick = onManager)
                // Needs both a ready register and a callback; from RegisterHomeContent both depend
                // on hasActiveCashierShift.
                if (ready && onCashierOut != null) HomeKey("CASHIER OUT", onClick = onCashierOut)
                if (onClockOut != null) HomeKey("CLOCK OUT", onClick = onClockOut)
                // Gift cards are offered only once the register is ready.
                if (ready) HomeKey("GIFT CARDS", onClick = onGiftCards)
                HomeKey("SIGN OUT", onClick = onSignOut)
                HomeKey("EXIT PROGRAM", true, onExit)
            }
        }
    }
}

/** The register's home view as RegisterHomeContent calls it; narrow screens drop the brand
 *  panel. */
@Composable
fun RegisterHome(
    db: TordetixDb, logoRevision: Int, who: String, ready: Boolean, heading: String, message: String,
    newLabel: String, onNew: () -> Unit, onRecall: () -> Unit,
    kioskBar: @Composable () -> Unit, startShift: @Composable () -> Unit,
    onManager: () -> Unit, onGiftCards: () -> Unit, onExit: () -> Unit, onSignOut: () -> Unit,
    onClockOut: (() -> Unit)?, onCashierOut: (() -> Unit)? = null,
) {
    // A 600 dp screen is narrow: the brand panel is dropped and side padding is 16 dp. At 700 dp
    // or wider the panel stays and padding is 34 dp.
    val narrow = LocalConfiguration.current.screenWidthDp < 700
    // startShift is wrapped in a lambda so a plain composable fits HomeContent's
    // ColumnScope-receiver slot.
    HomeContent(who, heading, ready, newLabel, onNew, kioskBar, onRecall, onSignOut, onClockOut, onManager,
        onGiftCards, onExit, message, { startShift() }, onCashierOut, db, logoRevision, narrow)
}
