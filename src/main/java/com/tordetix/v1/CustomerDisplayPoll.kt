/*
 * Runs an endless poll of the customer display that, unless the "orders_local_only" setting is
 * "true", fetches actions newer than the last seen id, marks whether the display is online, and
 * dispatches each action by its kind onto the shared Compose state and helper calls. The first
 * successful poll only records where the action log ends, so actions queued before this loop
 * started are not replayed. Each fetch and its dispatch run inside runCatching, so an exception
 * abandons the rest of that batch and the loop simply tries again after the next delay.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** Polls the customer display every 700 ms and applies the actions the customer took there. */
internal suspend fun pollCustomerDisplay(
  db: TordetixDb, posState: PosState, rs: ReceiptSendState,
  checkoutStage: MutableState<String>, tipCents: MutableIntState,
  banner: MutableState<String?>,
  loyaltyMember: MutableState<JSONObject?>, ui: PosPanels,
  scope: CoroutineScope, liveCheck: MutableState<Boolean>,
  isSending: MutableState<Boolean>, ticket: SnapshotStateList<JSONObject?>,
  orderInfo: MutableState<String>, orderNote: MutableState<String>,
  orderTakenBy: MutableState<String>, taxExempt: MutableState<Boolean>,
  loyaltyJob: Array<Job?>, menu: SnapshotStateList<JSONObject>,
  partialPayments: Any?, orderNo: MutableState<String>,
  activeOpenId: MutableState<String>, selected: MutableState<String>,
  status: MutableState<String>, needsOrderType: MutableState<Boolean>,
  ticketRefresh: MutableState<Int>, onSignOut: () -> Unit,
  workspace: MutableState<String>, homeVisible: MutableState<Boolean>, tax: Double
) {
  // -1 until the first poll tells us where the action log currently ends
  var lastActionId = -1
  while (true) {
    // Read on every pass, so changing the setting takes effect on the next poll.
    val localOnly = db.getSetting("orders_local_only", "false") == "true"
    if (!localOnly) {
      runCatching {
        // Clamps the initial -1 to 0 for the first request.
        val result = CustomerDisplayLink.actions(db, maxOf(lastActionId, 0))
        // A display seen 4 s ago counts as online and one seen 12 s ago as offline; a missing
        // timestamp gives NaN, which fails the comparison and reads as offline.
        posState.displayOnline = System.currentTimeMillis() / 1000.0 - result.optDouble("display_seen_at") < 10.0
        val actions = result.optJSONArray("actions")
        // Still -1 means this is the first successful poll, handled in the else branch.
        if (lastActionId >= 0) {
          for (i in 0 until (actions?.length() ?: 0)) {
            val action = actions!!.getJSONObject(i)
            // Advanced before dispatch, and maxOf keeps it from moving backwards if actions arrive
            // out of order.
            lastActionId = maxOf(lastActionId, action.optInt("id"))
            // An empty object lets the opt calls below fall back to their defaults when an action
            // has no data.
            val data = action.optJSONObject("data") ?: JSONObject()
            when (action.optString("kind")) {
              "MEMBER" -> data.optJSONObject("member")?.let { custMember(loyaltyMember, banner, it) }
              "SUGGEST" -> Suggest.tap = data
              "ONEPASS" -> OnePass.fromCustomer(
                loyaltyMember.value, data.optJSONArray("rewards"), data.optJSONArray("cards"),
                LoyaltyChooseLambda(
                  ui, scope, liveCheck as MutableState<JSONObject?>, banner, isSending, db, ticket as SnapshotStateList<TicketLine?>,
                  orderInfo as MutableState<OrderInfo>, orderNote as MutableState<String?>, orderTakenBy as MutableState<String?>,
                  taxExempt, posState, loyaltyJob, menu as SnapshotStateList<MenuItem?>,
                  partialPayments as Ref.ObjectRef<MutableList<String?>?>, loyaltyMember, orderNo as MutableState<String?>,
                  activeOpenId as MutableState<String?>, selected as MutableState<String?>, status as MutableState<String?>,
                  needsOrderType as MutableState<Boolean?>, ticketRefresh as MutableState<Int?>,
                )
              )
              "PAYGIFT" -> TypedGift.customer(db, data.optString("phone"))
              "PAYTYPE" -> custPayType(posState, banner, data.optString("method"))
              "TIP" -> {
                posState.checkoutTip = data.optInt("pct")
                val cents = data.optInt("cents")
                tipCents.intValue = cents
                // A zero tip still clears tipCents but shows no banner.
                if (cents > 0) {
                  banner.value = "Customer added a tip of " + LiveV2Codec.money(cents)
                }
              }
              "STAGE" -> {
                // Any stage outside this list becomes null and is ignored.
                val stage = data.optString("stage").takeIf {
                  listOf("ORDER", "LOYALTY", "CASHREMIND", "TIP", "PAYTYPE", "AMOUNT", "RECEIPT", "THANKS").contains(it)
                }
                // a late THANKS must not skip the receipt step
                if (stage != null && !(checkoutStage.value == "RECEIPT" && stage == "THANKS")) {
                  checkoutStage.value = stage
                }
              }
              "USE_REWARD" -> {
                val actionId = action.optString("action_id")
                val member = loyaltyMember.value
                // A reward id inside data wins, with the action's top-level reward_id as fallback.
                val rewardId = data.optString("reward_id").ifBlank { action.optString("reward_id") }
                Loyalty.choose(member, rewardId)
                if (member == null) {
                  // Acks use the form "actionId:ok", so a missing member is reported as a refusal
                  // straight away.
                  posState.rewardAck = "$actionId:false"
                } else {
                  useReward(
                    ui, scope, liveCheck, banner, isSending, db, ticket, orderInfo, orderNote,
                    orderTakenBy, taxExempt, posState, loyaltyJob, menu, partialPayments,
                    loyaltyMember, orderNo, activeOpenId, selected, status, needsOrderType, ticketRefresh
                  ) { ok -> posState.rewardAck = "$actionId:$ok" }
                }
              }
              "RECEIPT" -> {
                custReceipt(
                  tax, checkoutStage, workspace, homeVisible, banner, taxExempt, posState, db, rs,
                  data.optString("choice"), onSignOut, scope
                )
                // Checked after custReceipt has handled the choice, and only TEXT or EMAIL modes
                // send, with the contact capped at 120 characters.
                val contact = data.optString("contact").trim()
                if (contact.isNotBlank() && (rs.receiptMode == "TEXT" || rs.receiptMode == "EMAIL")) {
                  rs.receiptContact = contact.take(120)
                  sendReceipt(rs, scope, banner, db, onSignOut)
                }
              }
            }
          }
        } else {
          // A missing "last" gives 0, so the next poll starts from the beginning of the log.
          lastActionId = result.optInt("last")
        }
      }
    }
    // Outside runCatching, so the wait happens on every pass, including failed and local-only
    // ones.
    delay(700)
  }
}
