/*
 * Draws the point-of-sale action button column and turns each tap into changes on shared state.
 * Most buttons only set the dialog key ("coupon", "partial", "loyalty", "void") so a dialog
 * elsewhere can react. The cancel and clear buttons call resetPosScreenToMenu with the same long
 * argument list, differing only in where the removed check id comes from. In live mode a cancel
 * whose check matches the ticket goes through liveAction, and the reset runs inside its payload
 * callback.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * Holds no state of its own; every parameter is a holder shared with the caller, so writes here
 * show up wherever the same holder is read. partialPayments is a Ref.ObjectRef and loyaltyJob a
 * one-slot-style array so that code given them can replace the contents in place.
 */
class PosScreenButtons(
    private val liveActive: Boolean,
    private val ticket: SnapshotStateList<TicketLine>,
    private val dialog: MutableState<String?>,
    private val selected: MutableState<CartItem?>,
    private val db: TordetixDb,
    private val posState: PosState,
    private val banner: MutableState<String?>,
    private val workspace: MutableState<String?>,
    private val scope: CoroutineScope,
    private val isSending: MutableState<Boolean>,
    private val partialPayments: Ref.ObjectRef<List<CashPayment>>,
    private val orderTakenBy: MutableState<String>,
    private val checkoutStage: MutableState<String>,
    private val taxExempt: MutableState<Boolean>,
    private val needsOrderType: MutableState<Boolean>,
    private val orderInfo: MutableState<JSONObject?>,
    private val quantityDigits: MutableState<String>,
    private val activeOpenId: MutableState<Long?>,
    private val liveCheck: MutableState<JSONObject?>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val orderNote: MutableState<String?>,
    private val orderNo: MutableState<String?>,
    private val status: MutableState<String?>,
    private val category: MutableState<String?>,
    private val loyaltyJob: Array<Job?>,
    private val menu: SnapshotStateList<MenuItem>,
    private val homeVisible: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                            Button(onClick = { dialog.value = "coupon" }, modifier = Modifier.fillMaxWidth()) { Text("Coupon") }
                            if (liveActive) Button(onClick = { dialog.value = "partial" }, modifier = Modifier.fillMaxWidth()) { Text("Part Payment") }
                            // With no selected cart item the tap does nothing, so the loyalty
                            // dialog always opens with an item in selected.
                            Button(modifier = Modifier.fillMaxWidth(), onClick = { selected.value.let { value -> if (value != null) dialog.value = "loyalty" } }) { Text("Loyalty") }
                            // Shown only when live mode is on and the ticket has at least one
                            // line; an empty ticket hides Cancel Order entirely.
                            if (liveActive && ticket.isNotEmpty()) { Button(
                                onClick = {
                                    if (liveCheck.value.isLiveCheckItems(ticket)) {
                                        // The live path runs when
                                        // liveCheck.value.isLiveCheckItems(ticket) holds; the
                                        // reset and the rest of this block wait for liveAction to
                                        // hand back a payload.
                                        liveAction(db, dialog, "remove_check") { payload ->
                                            val cancelledCheckId = payload.getString("check_id")
                                            // check_id is only used in the banner text, while
                                            // removed_check_id is the id given to the reset.
                                            val removedCheckId = payload.getLong("removed_check_id")
                                            // The reset runs before the menu reload and the
                                            // banner, and the cancellation banner is assigned
                                            // last, after the reset that also receives banner.
                                            resetPosScreenToMenu(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, removedCheckId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, categoryName = category)
                                            // Reloads the menu from the dashboard rows and hash
                                            // carried in the same payload.
                                            loadBackgroundMenu(db, payload.getJSONArray("saved_dashboard"), payload.getString("rows_hash"))
                                            homeVisible.value = true
                                            banner.value = "Order $cancelledCheckId cancelled"
                                        }
                                    } else {
                                        // Local cancel: db.cancelCurrentOpenOrder() is evaluated
                                        // as an argument and fills the slot removed_check_id fills
                                        // on the live path. Unlike the other two reset paths,
                                        // homeVisible is left as it is.
                                        resetPosScreenToMenu(
                                            posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, db.cancelCurrentOpenOrder(), selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, categoryName = category
                                        )
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6D43C7)),
                            ) {

                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 12.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,

                                ) {

                                    Text("Cancel Order")
                                    // optString gives an empty string for a missing key, so takeIf
                                    // turns both a missing key and a null liveCheck into the
                                    // "----" placeholder.
                                    Text(
                                        "Last digits: ${liveCheck.value?.optString("last_digits")?.takeIf { it.isNotEmpty() } ?: "----"}",
                                        fontSize = 12.sp
                                    )

                                }
                            } }

                            Button(
                                onClick = {
                                    if (selected.value != null && ticket.isNotEmpty()) {
                                        dialog.value = "void"
                                    } else {
                                        resetPosScreenToMenu(
                                            posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, db.cancelCurrentOpenOrder(), selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, categoryName = category
                                        )
                                        // After clearing, the home view is shown, as on the live
                                        // cancel path.
                                        homeVisible.value = true
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E)),
                            ) {
                                // The label uses the same condition as the click handler, so the
                                // text always matches what a tap will do.
                                Text(if (selected.value != null && ticket.isNotEmpty()) "Void Item" else "Clear")
                            }
                        }
    }
}
