/*
 * Draws the point-of-sale order screen as one column. Top to bottom it shows a header with the
 * order number and total, lookup and order bars, the tappable ticket list, the note, suggestions,
 * tax and fee totals, and the action buttons. It owns no state of its own. Every value arrives as
 * a MutableState or list from the caller, is read here so the screen recomposes when it changes,
 * and is written back from click handlers. The workspace string ("MENU" or "MOD") decides whether
 * the suggestion strip and the DONE/NEXT row appear. PAY goes through openPay, optionally wrapped
 * by savePay.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * All parameters are caller-owned. A write such as `workspace.value = "MOD"` changes the caller's
 * state and triggers recomposition wherever that state is read.
 */
@Composable
fun PosScreenContent(
    liveActive: Boolean, db: TordetixDb, ticket: SnapshotStateList<Line>,
    menu: SnapshotStateList<MenuItem>, cf: CustomerFlagState, posState: PosState,
    ringItem: (Item) -> Unit,
    tax: Double, total: Double,
    orderNo: MutableState<String>, changeOrderType: MutableState<Boolean>, orderInfo: MutableState<OrderInfo>, ui: PosPanels,
    loyaltyMember: MutableState<JSONObject?>, taxExempt: MutableState<Boolean>, liveCheck: MutableState<JSONObject?>,
    selected: MutableState<Line?>, orderNote: MutableState<String>, orderTakenBy: MutableState<String>,
    loyaltyJob: Array<Job?>, scope: CoroutineScope,
    partialPayments: Ref.ObjectRef<MutableMap<String, Long>>,
    banner: MutableState<String>, activeOpenId: MutableState<String?>, status: MutableState<String>,
    needsOrderType: MutableState<Boolean>, ticketRefresh: MutableState<Int>, dialog: MutableState<String?>,
    workspace: MutableState<String>, checkoutStage: MutableState<String>, isSending: MutableState<Boolean>,
    quantityDigits: MutableState<String>, category: MutableState<String>, homeVisible: MutableState<Boolean>,
    purple: Color, green: Color, onSignOut: () -> Unit,
    taxRate: Double, tipCents: MutableIntState, savePay: ((() -> Unit) -> Unit)? = null,
) {
  Column(
          Modifier.fillMaxSize().padding(8.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
  ) {
    // Switches the screen to the payment workspace with a fresh checkout.
    fun openPay() {
      PosScreenPayPanel.openPay(posState, db, workspace, tipCents, checkoutStage)
    }

    Row(
            Modifier.fillMaxWidth().height(36.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
    ) {
      // The prefix appears only when live is off, which gives a header such as "LOCAL ORDER #NEW".
      val localPrefix = if (liveActive) "" else "LOCAL "
      // A blank order number is shown as NEW. For example, "" or "  " becomes "ORDER #NEW", while
      // "42" stays "ORDER #42".
      val n = if (orderNo.value.isBlank()) "NEW" else orderNo.value
      Text(
              "${localPrefix}ORDER #$n",
              fontWeight = FontWeight.ExtraBold,
              style = MaterialTheme.typography.titleSmall,
              color = Color(0xFF274A70),
              maxLines = 1,
      )
      Spacer(Modifier.width(6.dp))
      // The label is whatever `orderInfo.value.toString()` gives. Tapping only raises
      // changeOrderType, and the caller reacts to it. Weight 1f shares the leftover width with PAY
      // at 1.3f.
      TextButton(
              { changeOrderType.value = true },
              modifier = Modifier.weight(1f),
              contentPadding = PaddingValues(2.dp, 0.dp, 2.dp, 0.dp),
      ) { Text(orderInfo.value.toString()) }
      // PAY shows when live, or when the "orders_local_only" setting isn't "true" and
      // Offline.active holds. The "false" default means a missing setting counts as not
      // local-only.
      if (liveActive ||
              (db.get("orders_local_only", "false") != "true" && Offline.active)) {
        TextButton(
                { ui.openPaneOnly() },
                modifier = Modifier.weight(1.3f),
                contentPadding = PaddingValues(2.dp, 0.dp, 2.dp, 0.dp),
        ) { Text("PAY") }
      }
      // Shows the figure CardFees.displayTotal returns for total and the exempt flag, not total
      // itself. "$%.2f" turns 12.5 into "$12.50".
      Text(
              "$%.2f".format(CardFees.displayTotal(db, total, taxExempt.value)),
              fontWeight = FontWeight.Bold,
              style = MaterialTheme.typography.titleMedium,
              maxLines = 1,
      )
    }

    HorizontalDivider(Modifier.padding(vertical = 2.dp))
    if (liveActive) {
      // Member streak lines are drawn only in live mode, using whatever loyaltyMember currently
      // holds.
      Offers.MemberStreakLines(loyaltyMember.value, false, true)
    }
    // The id-keyed menu map is rebuilt on every recomposition. A check chosen in the bar is
    // written straight into liveCheck.
    SeatCourseBar(
            db,
            liveCheck.value,
            ticket,
            selected.value,
            menu.associateBy { it.id },
            suspend {
              liveCheck.value = liveCheck.value
            },
    ) { check -> liveCheck.value = check }
    // Copying to a local lets the null check smart-cast the value for CustomerFlagBar.
    val flag = cf.flag
    if (flag != null) {
      CustomerFlagBar(flag, cf.override)
    }
    // Each of these three bars receives true only while the ticket is empty and no check is
    // loaded. Once one item is rung up, all three get false. A member pick sets loyaltyMember. The
    // other two bars load their pick into liveCheck.
    MemberLookup.Bar(db, ticket.isEmpty() && liveCheck.value == null) { member ->
      loyaltyMember.value = member
    }
    RecentOrders.Bar(db, ticket.isEmpty() && liveCheck.value == null) { order ->
      liveCheck.value = order
    }
    Loyalty.Bar(db, ticket.isEmpty() && liveCheck.value == null) { order ->
      liveCheck.value = order
    }
    // The first commit's order bars: app orders, then the open and the parked checks, whose pick
    // is opened as a fresh order.
    LoyaltyBarContent(db, {
      // Every piece of order state is handed to newOrder, so the new order can be set up from all
      // of it at once.
      newOrder(orderTakenBy, posState, db, partialPayments, ticket, checkoutStage, taxExempt, needsOrderType, orderInfo, selected,
        quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category)
    }, { liveCheck.value = it }, needsOrderType, homeVisible, workspace)
    // Read so the ticket list recomposes after a refresh.
    ticketRefresh.value
    // Weight 1f makes the list take the space left between the header and the bottom controls. A
    // tap on the list that no line consumes clears the selection. The Unit key installs the
    // detector once, which works because `selected` is the same state object across
    // recompositions.
    LazyColumn(
            modifier = Modifier.weight(1f).pointerInput(Unit) {
              detectTapGestures { selected.value = null }
            },
    ) {
      // Each line's click is handled by LineTapAction, which receives the line, the banner, the
      // selection, the dialog state and 0.
      items(ticket) { line ->
        @Suppress("UNCHECKED_CAST")
        Text(line.toString(), Modifier.fillMaxWidth().clickable(onClick = LineTapAction(line, banner as MutableState<String?>, selected, dialog, 0)))
      }
    }
    AppOrders.OpenBanner(orderInfo.value.address, orderInfo.value.instructions)
    // The note card appears only for a non-blank note. Tapping it clears the line selection before
    // asking for the "NOTE" dialog.
    if (orderNote.value.isNotBlank()) {
      Surface(
              modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp).clickable {
                selected.value = null
                dialog.value = "NOTE"
              },
              shape = RoundedCornerShape(4.dp),
              color = Color(0xFFFFE7B3),
      ) { Text(orderNote.value, Modifier.padding(6.dp)) }
    }
    val selectedLine = selected.value
    // In MENU the strip always shows. In MOD it shows only in STANDARD editor mode with a line
    // selected that Pizza.item doesn't recognise. A selected pizza line in MOD therefore hides it.
    // The local copy of the selection allows the smart cast on `.item`.
    val showStrip = workspace.value == "MENU" ||
            (workspace.value == "MOD" && posState.editorMode == "STANDARD" &&
                    selectedLine != null && Pizza.item(db, selectedLine.item.id) == null)
    // Picking a suggestion rings it up. Picking a meal line selects it, records its id in
    // Suggest.mealFor, then switches to MOD.
    Suggest.Strip(
            db, ticket, menu, loyaltyMember.value,
            showStrip, workspace.value == "MENU",
            { item -> ringItem(item) },
            { line ->
              selected.value = line
              Suggest.mealFor = line.id
              workspace.value = "MOD"
            },
    )
    // Tapping the coupon line selects it and asks for the "COUPON" dialog.
    AppInfo.CouponTicketLine(ticket) { line ->
      selected.value = line
      dialog.value = "COUPON"
    }
    // The order's discount, when it has one: the first commit's TicketSummary row with its label.
    if (OrderDisc.total(ticket) > 0.0) TicketSummary(ticket, 0)()
    // The amount is replaced by "TAX EXEMPT" when exempt. Otherwise a tax of 1.2 reads "TAX
    // $1.20".
    Text(
            if (taxExempt.value) "TAX EXEMPT" else "TAX $%.2f".format(tax),
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp, end = 4.dp),
            color = Color(0xFF55606B),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium,
            textAlign = TextAlign.End,
    )
    AppInfo.CardFeeTotals(db, total, taxExempt.value)
    // DONE and NEXT appear only with OrderLook on while in MENU or MOD. Both return to MENU and
    // clear the selection. DONE also clears typed quantity digits and shows home. NEXT clears the
    // category and hides home.
    if (OrderLook.on(db) && (workspace.value == "MENU" || workspace.value == "MOD")) {
      Spacer(Modifier.height(4.dp))
      Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.spacedBy(4.dp),
              verticalAlignment = Alignment.Top,
      ) {
        Button(
                {
                  selected.value = null
                  workspace.value = "MENU"
                  quantityDigits.value = ""
                  homeVisible.value = true
                },
                enabled = ticket.isNotEmpty() && !isSending.value,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)),
                modifier = Modifier.weight(1f).height(56.dp),
        ) { Text("DONE") }
        Button(
                {
                  selected.value = null
                  workspace.value = "MENU"
                  category.value = ""
                  homeVisible.value = false
                },
                enabled = ticket.isNotEmpty() && !isSending.value,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1685F8)),
                modifier = Modifier.weight(1f).height(56.dp),
        ) { Text("NEXT") }
      }
    }
    Spacer(Modifier.height(4.dp))
    // Every bottom button is disabled on an empty ticket or while isSending is true, so nothing
    // can be pressed during a send.
    Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
    ) {
      Button(
              { onSignOut() },
              enabled = ticket.isNotEmpty() && !isSending.value,
              colors = ButtonDefaults.buttonColors(containerColor = purple),
              modifier = Modifier.weight(1f).height(56.dp),
      ) { Text(if (isSending.value) "SENDING" else "SEND") }
      // When savePay is given, it receives openPay and decides when to run it. Otherwise openPay
      // runs at once. The label uses the same displayed total as the header.
      Button(
              { savePay?.invoke(::openPay) ?: openPay() },
              enabled = ticket.isNotEmpty() && !isSending.value,
              colors = ButtonDefaults.buttonColors(containerColor = green),
              modifier = Modifier.weight(1f).height(56.dp),
      ) { Text("PAY $%.2f".format(CardFees.displayTotal(db, total, taxExempt.value))) }
    }
  }
}
