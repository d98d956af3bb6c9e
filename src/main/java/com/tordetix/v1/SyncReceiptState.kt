package com.tordetix.v1

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Snapshot sync for the customer display. Every 400 ms the whole display
 *  state (checkout stage, totals, tip, receipt options, loyalty, gift and
 *  one-pass prompts, feature flags) is built and published when it changed,
 *  plus a 5 s heartbeat. Nothing is sent while orders are local-only. */

internal suspend fun syncReceiptState(
    db: TordetixDb,
    ticket: SnapshotStateList<Line>,
    posState: PosState,
    rs: ReceiptSendState,
    liveCheck: MutableState<JSONObject?>,
    taxExempt: MutableState<Boolean>,
    checkoutStage: MutableState<String>,
    tipCents: IntState,
    loyaltyMember: MutableState<JSONObject?>,
    orderInfo: MutableState<OrderInfo>,
    workspace: MutableState<String>,
) {
    // Starts empty so the first built snapshot never matches it and is always sent.
    var lastSent = ""
    // Zero makes the heartbeat condition true on the first tick as well.
    var lastSentAt = 0L
    while (true) {
        // The setting is re-read every tick, so switching local-only on or off takes effect within
        // one 400 ms cycle.
        if (db.setting("orders_local_only", "false") != "true") {
            val nowMs = System.currentTimeMillis()
            // Each line is clamped at zero before summing, so an oversized discount cannot eat
            // into other lines. Example: price 4.00 plus 0.50 mods, qty 2, discount 1.00 gives
            // 8.00; a discount of 10.00 gives 0.
            val lineMoneyCents = ticket.sumOf { ln -> ((ln.item.price + ln.mods.sumOf { it.chargedPrice }) * LiveV2Codec.qty(ln) - ln.discount).coerceAtLeast(0.0) }
            // Converts the unit sum to cents; 8.125 becomes 813 because Math.round rounds half up.
            val costCents = Math.round(lineMoneyCents * 100)
            // Any parse failure of the hub state starts the snapshot from an empty object.
            val sl = try { JSONObject(RealtimeHub.latestState.get()) } catch (_: Throwable) { JSONObject() }
            // On a live check the customer total comes from the check, with
            // card fees applied unless tax exempt.
            liveCheck.value?.let { lc ->
                sl.put("total", CardFees.displayTotal(db, lc.optInt("total_cents") / 100.0, taxExempt.value))
            }
            // Receipt options the cashier left enabled for the customer display.
            val receipts = JSONArray()
            // Pair order sets the order of the receipts array shown on the display.
            listOf("PRINT" to "cd_receipt_print", "TEXT" to "cd_receipt_text", "EMAIL" to "cd_receipt_email", "NO RECEIPT" to "cd_receipt_none")
                .filter { db.setting(it.second, "true") == "true" }
                .forEach { receipts.put(it.first) }
            // Dropping the hub timestamp keeps unchanged state producing an identical string, so
            // change detection still works.
            sl.remove("updatedAt")
            // put returns the same object, so snap is sl with these keys added.
            val snap = sl.put("stage", checkoutStage.value)
                .put("cycle", posState.checkoutCycle)
                .put("tip_pct", posState.checkoutTip)      // % (quick tip)
                .put("tip_cents", tipCents.intValue)
                .put("receipt", posState.checkoutReceipt)  // cashier's chosen receipt
                .put("pay_choice", posState.customerPay)
                .put("check_id", liveCheck.value?.optString("id") ?: "")
                .put("order_cents", CardFees.cardCents(db, if (ticket.isNotEmpty()) costCents else (liveCheck.value?.optLong("subtotal_cents") ?: 0L)))
                .put("order_points", run {
                    // Same basis as order_cents: the ticket while it has lines, otherwise the live
                    // check subtotal.
                    val pointsCents = CardFees.cardCents(db, if (ticket.isNotEmpty()) costCents else (liveCheck.value?.optLong("subtotal_cents") ?: 0L))
                    // Refresh the points config in the background at most every
                    // 5 minutes; the push itself uses the last read.
                    val now = System.currentTimeMillis()
                    if (now - LivePoints.readAt > 5 * 60 * 1000L) {
                        // Stamped before the launch, so later ticks in the window start no second
                        // refresh even while this one runs.
                        LivePoints.readAt = now
                        LivePoints.forRegister(CoroutineScope(Dispatchers.IO), db)
                    }
                    // Uses whatever config is held now; a refresh started above only affects later
                    // ticks.
                    LivePoints.of(LivePoints.cfg, pointsCents)
                })
                .put("member", loyaltyMember.value ?: JSONObject.NULL)
                .put("suggest", Suggest.display ?: JSONObject.NULL)
                .put("reward_ack", posState.rewardAck)
                .put("receipt_contact", rs.receiptContact)    // contact the customer typed on their screen
                .put("order_phone", if (orderInfo.value.type == "PICKUP" || orderInfo.value.type == "DELIVERY") orderInfo.value.phone else "")
                .put("points_note", posState.pointsNote)      // points-awarded confirmation line
                .put("claim_check", posState.claimCheck)
                // Wallet offer while paying — key = identity of the wallet object.
                .put("one_pass", if (workspace.value == "PAY") {
                    val lc = liveCheck.value
                    // Without a live check due is 0, so no wallet offer is sent.
                    val due = (lc?.optInt("balance_cents") ?: 0).toLong()
                    val wallet = OnePass.payWith
                    if (wallet != null && due > 0 && OnePass.customerPick == null)
                        // The key changes whenever a different wallet object is held, even with
                        // the same name.
                        JSONObject().put("key", System.identityHashCode(wallet).toString())
                            .put("name", wallet.optString("name"))
                            .put("due_cents", due)
                            .put("cards", wallet.optJSONArray("cards") ?: JSONArray())
                    else JSONObject.NULL
                } else JSONObject.NULL)
                .put("one_pass_status", if (workspace.value == "PAY") OnePass.status else "")
                // Typed gift card state, only when no wallet is held or queued:
                // the open prompt, or the summed balance of the typed cards.
                .put("typed_gift", if (workspace.value == "PAY" && liveCheck.value != null &&
                        OnePass.payWith == null && OnePass.queue.isEmpty())
                    if (TypedGift.asking) JSONObject().put("ask", true).put("msg", TypedGift.askMsg)
                    else JSONObject().put("cents", TypedGift.cards.sumOf { it.optLong("balance_cents") })
                else JSONObject.NULL)
                .put("here_qr", if (loyaltyMember.value == null && workspace.value != "PAY") HereCheck.rotateUrl else "")
                // Customer display feature gates from settings.
                .put("flags", JSONObject()
                    .put("tip", db.setting("cd_tip", "true") == "true")
                    .put("loyalty", db.setting("cd_loyalty", "true") == "true" && db.setting("station_fast_checkout", "false") != "true")
                    .put("percents", db.setting("cd_tip_percents", "15,20,25"))
                    .put("paytype", db.setting("cd_pay_type", "false") == "true")
                    .put("receipt", db.setting("cd_receipt", "true") == "true")
                    .put("receipts", receipts))
            val out = snap.toString()
            // Unchanged snapshots are still re-sent once more than 5 s have passed.
            if (out != lastSent || nowMs - lastSentAt > 5_000) {
                // A failed publish leaves lastSent unchanged, so the next tick retries.
                try {
                    // Publishes a fresh parse of the compared string, so what goes out matches
                    // lastSent.
                    val payload = JSONObject(out)
                    withContext(Dispatchers.IO) { CustomerDisplayLink.publish(db, payload) }
                    lastSent = out; lastSentAt = nowMs
                } catch (_: Throwable) {}
            }
        }
        // The pause also applies while local-only is on and after a failed publish.
        delay(400)
    }
}
