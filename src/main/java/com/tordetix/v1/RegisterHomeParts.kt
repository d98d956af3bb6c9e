package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.json.JSONObject

/** A line of the register's ticket, beside the menu item it was rung from. */
typealias CartLine = Line

/** A payment taken on part of the order before the rest is paid: its tender and amount. */
data class PartialPayment(val method: String, val amountCents: Long)

/** Where the order is in checkout: not checking out, showing the receipt choice, or thanking
 *  the guest. */
enum class CheckoutStage { NONE, RECEIPT, THANKS }

/** NEW ORDER on the register home: clears the order state for a fresh ticket taken by the
 *  signed-in employee and leaves the home view for the order-type choice on the menu. */
class NewOrderAction(
    private val db: TordetixDb,
    private val posState: PosState,
    private val partialPayments: Ref.ObjectRef<List<PartialPayment>>,
    private val ticket: SnapshotStateList<Pair<MenuItem, CartLine>>,
    private val orderTakenBy: MutableState<String?>,
    private val checkoutStage: MutableState<CheckoutStage>,
    private val taxExempt: MutableState<Boolean>,
    private val needsOrderType: MutableState<Boolean>,
    private val orderInfo: MutableState<OrderInfo>,
    private val selected: MutableState<MenuItem?>,
    private val quantityDigits: MutableState<String>,
    private val activeOpenId: MutableState<String?>,
    private val liveCheck: MutableState<String?>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val orderNote: MutableState<String>,
    private val orderNo: MutableState<Long?>,
    private val status: MutableState<String?>,
    private val workspace: MutableState<String>,
    private val category: MutableState<String>,
    private val homeVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        ticket.clear()
        partialPayments.element = emptyList()
        orderTakenBy.value = Employees.current?.let { Employees.shortName(it) }
        checkoutStage.value = CheckoutStage.NONE
        taxExempt.value = false
        orderInfo.value = OrderInfo()
        selected.value = null
        quantityDigits.value = ""
        activeOpenId.value = null
        liveCheck.value = null
        loyaltyMember.value = null
        orderNote.value = ""
        orderNo.value = null
        status.value = null
        category.value = ""
        posState.payApproved = false
        // Seat 1, course 1 again when the store runs full service.
        if (FullService.on(db)) FullService.newOrder()
        needsOrderType.value = true
        // Full service starts at the table map (the home's TABLES).
        workspace.value = if (FullService.on(db)) "TABLES" else "MENU"
        homeVisible.value = false
    }
}

/** Register home actions that leave the home view; [classId] picks one. 11 opens RECALL ORDERS. */
class TipAdjustStateAction(
    private val homeVisible: MutableState<Boolean>,
    private val needsOrderType: MutableState<Boolean>,
    private val workspace: MutableState<String>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            11 -> {
                needsOrderType.value = false
                workspace.value = "RECALL"
                homeVisible.value = false
            }
        }
    }
}

/** The home view's dialog keys write the dialog's name into the shared dialog state, as
 *  [StateSetAction] does: 0 manager, 16 gift cards, 17 exit program, 18 sign out. */
typealias DialogStateAction = StateSetAction

/** Register home keys without state of their own; [classId] picks one. 21 is CLOCK OUT, which
 *  asks "CLOCK OUT NOW?" ([EndShift.AskDialog]). */
class ShowWhenAction(private val classId: Int) : () -> Unit {
    override fun invoke() {
        when (classId) {
            21 -> {
                EndShift.msg = ""
                EndShift.ask = true
            }
        }
    }
}

/** The register's brand panel: the first commit's [RegisterLookBrandSide2] with no sign-in board, on
 *  the navy: the store logo read again when [stageCurrent] (the logo revision) changes, the kicker,
 *  the headline and the line under it, the status of the screen ([status] second: true ready, false
 *  not; null shows none), the clock (moved on by [PosLoginClockTick]) and the business date. */
@Composable
fun BrandSide(
    db: TordetixDb, stageCurrent: Int, kicker: String, headline: String, headlineB: String,
    status: Pair<String, Boolean>?, modifier: Modifier = Modifier,
) {
    Box(modifier.fillMaxHeight().background(Look.navy)) {
        RegisterLookBrandSide2(null, kicker, headline, headlineB, stageCurrent, boardClock(), status, db)
    }
}

/** The boards' clock (the sign-in board's and the brand panel's), moved on by [PosLoginClockTick]. */
@Composable
fun boardClock(): String {
    val tick = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) { PosLoginClockTick(tick).run() }
    return remember(tick.intValue) { SimpleDateFormat("EEEE, MMMM d  h:mm a", Locale.US).format(Date()) }
}

/** A large home card: [icon] ("PLUS", "LIST") beside the title and subtitle, on [color]. */
@Composable
fun HomeCard(title: String, subtitle: String, color: Color, icon: String, modifier: Modifier, onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(22.dp), color = color) {
        Row(Modifier.padding(horizontal = 28.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            when (icon) {
                "PLUS" -> Icon(Icons.Filled.Add, contentDescription = null, tint = Color.White, modifier = Modifier.size(48.dp))
                "LIST" -> Icon(Icons.AutoMirrored.Filled.List, contentDescription = null, tint = Color.White, modifier = Modifier.size(48.dp))
            }
            Column {
                Text(title, color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
                Text(subtitle, color = Color.White.copy(alpha = 0.85f), fontSize = 17.sp)
            }
        }
    }
}

/** A key of the home view's bottom row; [accent] marks the one that leaves (red). */
@Composable
fun HomeKey(label: String, accent: Boolean = false, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.height(64.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = if (accent) Look.red else Look.navyLight),
    ) { Text(label, fontWeight = FontWeight.ExtraBold) }
}

/** The training note at the top of the home view, shown only while [db] is the training copy. */
@Composable
fun TrainingHomeNote(db: TordetixDb) {
    if (!Training.isOn(db)) return
    val exit = remember { mutableStateOf(false) }
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = Color(0xFFB34200)) {
        Row(Modifier.padding(horizontal = 22.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Column(Modifier.weight(1f)) {
                Text("🎓 TRAINING MODE • THIS REGISTER", color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 24.sp)
                Text("Practice only: nothing is saved, counted, printed or sent to the kitchen. The time clock is not affected.", color = Color.White, fontSize = 16.sp)
            }
            Button(onClick = { exit.value = true }, colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color(0xFFB34200))) { Text("EXIT") }
        }
    }
    if (exit.value) Qr.TrainingEndDialog { exit.value = false }
}

/** The shift actions under the home message while the register is not ready: CLOCK OUT • END
 *  SHIFT once the employee cashiered or banked out ([wentOut]), and CASHIER IN (the "cashier"
 *  dialog, once the store server says the employee has no cash open on another device:
 *  [CashPlace.cashierIn]) when no other employee's drawer is open here and the employee is not on
 *  self-service ([serverOnly]). Beside the end-shift button it is narrower and lower. */
@Composable
fun RegisterHomeShiftActions(
    wentOut: Boolean, db: TordetixDb, onSignOut: () -> Unit, serverOnly: Boolean, drawerOwner: String?,
    dialog: MutableState<Any?>,
) {
    if (wentOut) EndShift.BigButton(db, onSignOut)
    val scope = rememberCoroutineScope()
    if (!serverOnly && drawerOwner == null) Button(
        onClick = { scope.launch { CashPlace.cashierIn(db, { dialog.value = "cashier" }, {}) } },
        modifier = (if (wentOut) Modifier.padding(top = 14.dp).fillMaxWidth(0.6f) else Modifier.fillMaxWidth()).height(if (wentOut) 64.dp else 110.dp),
        shape = RoundedCornerShape(22.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Look.green),
    ) {
        Text("CASHIER IN", color = Color.White, fontWeight = FontWeight.Bold,
            style = if (wentOut) MaterialTheme.typography.titleLarge else MaterialTheme.typography.headlineMedium)
    }
    TablesLambda75(db, wentOut, 0)()
}

/** A smaller home card ([HomeCard]'s shape): [icon] text above the title and subtitle, on [color]. */
@Composable
fun AppInfo.Tile(title: String, subtitle: String, icon: String, color: Color, modifier: Modifier, onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(18.dp), color = color) {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (icon.isNotBlank()) Text(icon, color = Color.White, fontSize = 26.sp)
            Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            if (subtitle.isNotBlank()) Text(subtitle, color = Color.White.copy(alpha = 0.85f), fontSize = 15.sp)
        }
    }
}
