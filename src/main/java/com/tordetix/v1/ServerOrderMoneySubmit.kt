/*
 * Handles the confirmed step of the server-order money dialog. runServerOrderMoneySubmit closes
 * the PIN prompt, stores the approval token and calls serverOrderMoneyDialogSubmit, which sets
 * busy, clears the error and launches serverOrderMoneySubmit on the given scope. That suspend
 * function either voids a chosen payment or sends a refund or store credit, records the money back
 * locally, may write a negative card-tip drawer entry, opens the drawer for cash and prints the
 * signed slip before passing a summary to done. A refund id is saved per check before sending, so
 * a resend reuses it, and every failure ends in the error state with busy cleared.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlinx.coroutines.launch

/** The manager PIN is confirmed: close the PIN prompt, keep the approval
 *  token and submit the action. */

fun runServerOrderMoneySubmit(
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    db: TordetixDb,
    action: String,
    checkId: String,
    sendTender: String,
    credit: Boolean,
    done: (String) -> Unit,
    reason: MutableState<String>,
    tender: MutableState<String>,
    pickedIntent: MutableState<String?>,
    amount: MutableState<String>,
    giveTipBack: MutableState<Boolean>,
    creditTo: MutableState<String>,
    needMgr: MutableState<Boolean>,
    askPin: MutableState<Boolean>,
    apprTok: MutableState<String?>,
    c: JSONObject,
    scope: CoroutineScope,
    pre: String,
) {
    askPin.value = false
    // The token has to be stored before the submit starts, because the same apprTok state is what
    // the void and refund requests receive.
    apprTok.value = pre
    serverOrderMoneyDialogSubmit(
        busy, error, reason, tender, pickedIntent, apprTok, amount, giveTipBack,
        creditTo, needMgr, db, action, checkId, sendTender, done, scope, c, credit,
    )
}

// Voids a payment or gives money back on a server order, then prints the signed slip.
private suspend fun serverOrderMoneySubmit(
    db: TordetixDb,
    cc: JSONObject,
    action: String,
    checkId: String,
    sendTender: String,
    credit: Boolean,
    done: (String) -> Unit,
    reason: MutableState<String>,
    tender: MutableState<String>,
    pickedIntent: MutableState<String?>,
    apprTok: MutableState<String?>,
    amount: MutableState<String>,
    giveTipBack: MutableState<Boolean>,
    creditTo: MutableState<String>,
    error: MutableState<String?>,
    needMgr: MutableState<Boolean>,
    busy: MutableState<Boolean>
) {
    try {
        val c = Loyalty.connection(db)
        val trml = Loyalty.station(db)
        val actor = Employees.lastApprover
        val detail = Loyalty.who(
            db,
            reason.value,
            actor.ifBlank { "Manager PIN" }
        )
        val orderNo = cc.optString("order_no")
        // Takes the detail of the first payment that is both CARD and CAPTURED. With no payments
        // array the range is empty and the result is "". It is used only as the card detail on the
        // refund slip.
        val cardGiven = (0 until (cc.optJSONArray("payments")?.length() ?: 0))
            .map { cc.getJSONArray("payments").getJSONObject(it) }
            .firstOrNull {
                it.optString("tender") == "CARD" && it.optString("status") == "CAPTURED"
            }?.optString("detail") ?: ""

        // These four vals are assigned once in each branch, so the shared drawer and slip code
        // below can read them whichever action ran.
        val what: String
        val cents: Int
        val method: String
        val receiptDetail: String

        if (action == "VOID PAYMENT") {
            // With no payment chosen this throws, and the generic catch turns it into the "NOT
            // confirmed" message.
            val intentId = pickedIntent.value
                ?: throw IllegalStateException("Choose the payment to void")
            // Ask the server to void the chosen payment.
            val r = withContext(Dispatchers.IO) {
                voidPaymentRequest(
                    apprTok,
                    c,
                    intentId,
                    trml,
                    detail
                )
            }
            val intent = r.getJSONObject("intent")
            method = intent.optString("tender")
            // The amount comes from the voided intent the server returns, not from the dialog's
            // amount field.
            cents = moneyBackOf(intent)
            receiptDetail = intent.optString("detail")
            val ref = intent.optString("processor_ref")
            // The record key includes the intent id, so each voided payment has its own key.
            Loyalty.recordMoneyBack(
                db,
                "void:$intentId",
                method,
                cents,
                orderNo,
                ref,
                "VOID PAYMENT \u2022 ${reason.value.trim()}"
            )
            what =
                "Payment voided: ${Loyalty.tenderLabel(method)} ${LiveV2Codec.money(cents)} back to the customer on order #$orderNo \u2022 the order is OPEN again"
        } else {
            // A blank or non-numeric amount parses as 0.0 before the conversion to cents.
            val pennyCents = LiveV2Codec.cents(amount.value.toDoubleOrNull() ?: 0.0)
            // The tip can only be given back on a card payment.
            val tipBack =
                if (giveTipBack.value && tender.value == "CARD") {
                    // The tip is given back only when the flag is set and the tender is CARD. In
                    // every other case it is 0, and that value also takes part in the pending-id
                    // match below.
                    cardTipLeft(cc)
                } else {
                    0
                }

            // Reuse the pending refund id when the same amount, tender and tip are resent.
            val store = "lo_pending_refund:$checkId"
            val saved = db.setting(store, "")
            val pending = if (saved.isBlank()) null else JSONObject(saved)
            // For example, if the saved entry has amount 1250, tender CASH and tip 0 and the
            // resend has the same three values, its id is reused. If the amount is now 1000, a new
            // UUID is written over the saved entry.
            val rid =
                if (
                    pending != null &&
                    pending.optInt("amount") == pennyCents &&
                    pending.optString("tender") == sendTender &&
                    pending.optInt("tip") == tipBack
                ) {
                    pending.getString("id")
                } else {
                    // Persist a new refund id before sending so a retry reuses it.
                    val newId = UUID.randomUUID().toString()
                    db.setSetting(
                        store,
                        JSONObject().put("id", newId).put("amount", pennyCents)
                            .put("tender", sendTender).put("tip", tipBack).toString()
                    )
                    newId
                }
            val r = try {
                withContext(Dispatchers.IO) {
                    refundRequest(
                        apprTok,
                        c,
                        checkId,
                        rid,
                        trml,
                        pennyCents,
                        sendTender,
                        detail,
                        tipBack,
                        credit,
                        creditTo
                    )
                }
            } catch (e: LiveV2Api.Conflict) {
                // A conflict clears the saved id so the next attempt gets a fresh one. The
                // exception is then rethrown to the Conflict handler below.
                db.setSetting(store, "")
                throw e
            }
            // The saved id is cleared only after a successful reply or a conflict. Any other
            // exception keeps it, so a retry sends the same rid.
            db.setSetting(store, "")
            val refund = r.getJSONObject("refund")
            // If the reply has no amount_cents, the requested amount is used instead.
            cents = refund.optInt("amount_cents", pennyCents)
            val ref = refund.optString("processor_ref")
            method = sendTender
            // A refund shows the captured card's detail, and the slip prints it only when the
            // method is CARD.
            receiptDetail = cardGiven
            Loyalty.recordMoneyBack(
                db,
                "refund:$rid",
                sendTender,
                cents,
                orderNo,
                ref,
                if (credit) {
                    "STORE CREDIT \u2022 ${reason.value.trim()}"
                } else {
                    "REFUND \u2022 ${reason.value.trim()}"
                }
            )

            // A given-back card tip leaves the drawer as a negative TIP_CARD entry.
            if (tipBack > 0 && !r.optBoolean("duplicate")) {
                // This is skipped when the server marks the refund as a duplicate, so a resent
                // refund does not write the tip entry twice. The entry key tipback:$rid ties it to
                // the refund id.
                val fsActive =
                    FullService.forServer(cc) ||
                            FullService.banking(db) ||
                            FullService.drawerMine(db)
                if (fsActive) {
                    // The amount is in currency units and negative, so a tipBack of 300 cents
                    // becomes -3.0.
                    FullService.drawerTx(
                        db,
                        "TIP_CARD",
                        -tipBack / 100.0,
                        orderNo,
                        "TIP ${LiveV2Codec.money(tipBack)} given back \u2022 order #$orderNo",
                        "tipback:$rid",
                        cc
                    )
                }
            }

            // The summary names the store-credit phone by its last 10 characters. It adds a tip
            // note when tipBack is above 0 and a not-twice note when the server reports a
            // duplicate.
            what = (if (!credit) {
                "Refund ${Loyalty.tenderLabel(tender.value)} ${LiveV2Codec.money(
                    cents
                )} on order #$orderNo"
            } else {
                "Store credit ${LiveV2Codec.money(cents)} for ${GiftCards.prettyPhone(creditTo.value.takeLast(10))} (order #$orderNo) - pay with it at PAY > STORE CREDIT"
            }) + (if (tipBack > 0) " (tip ${LiveV2Codec.money(tipBack)} included)" else "") + (if (r.optBoolean(
                    "duplicate"
                )
            ) {
                " (already done earlier \u2014 not refunded twice)"
            } else {
                ""
            })
        }

        // Cash givebacks open the drawer first; every giveback then prints the signed slip.
        if (method == "CASH" && db.setting("drawer_enabled", "true") == "true") {
            // A drawer failure never blocks the slip.
            runCatching {
                // Only the first printer with the Receipt role opens the drawer. runCatching
                // swallows any failure here, so the slip still prints.
                db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) }?.let {
                    withContext(Dispatchers.IO) { openDrawer(it, db) }
                }
            }
        }
        // Known tender codes get their slip labels. Any other code has its "X:" prefix removed, so
        // "X:CHECK" becomes "CHECK".
        val slipTender = when (method) {
            "CARD" -> "CREDIT CARD"
            "CASH" -> "CASH"
            "GIFT" -> "GIFT CARD"
            "HOUSE" -> "HOUSE ACCOUNT"
            else -> method.removePrefix("X:")
        }
        val kind = if (action == "VOID PAYMENT") "VOID" else "REFUND"
        // The slip takes currency units, so 1250 cents becomes 12.5. For a void the card detail
        // comes from the intent, and for a refund it comes from the captured card.
        val slips = refundSlips(
            db,
            cents / 100.0,
            slipTender,
            reason.value,
            Employees.lastApprover.ifBlank { "Manager PIN" },
            kind,
            orderNo,
            if (method == "CARD") receiptDetail else ""
        )
        // Every Receipt-role printer gets the slips, not just the one that opened the drawer.
        val printers = db.printers().filter { it.role.equals("Receipt", ignoreCase = true) }
        val tail = if (printers.isEmpty()) {
            " \u2022 NO RECEIPT PRINTER: the signed slip was not printed"
        } else {
            // The Boolean result decides which tail is added to the summary.
            val ok = withContext(Dispatchers.IO) { PrintNoteLambda(slips, ArrayList(printers), null).invokeSuspend(Result.success(Unit)) as Boolean }
            if (ok) {
                " \u2022 slip printed - customer signs the store copy"
            } else {
                // The money already moved on the server; only the slip failed.
                " \u2022 SLIP NOT PRINTED - check the receipt printer"
            }
        }
        // FullService.unlock is cleared only when the whole path succeeds. Any exception skips
        // this line.
        FullService.unlock = null
        done("$what$tail")
    } catch (e: LiveV2Api.Conflict) {
        // A server conflict becomes a plain-English line.
        error.value = Loyalty.conflictMessage(e)
    } catch (e: Exception) {
        val m = e.message ?: ""
        // For example, "Server HTTP 403: manager must approve" is shown as "manager must approve •
        // nothing was given back".
        if (m.contains("HTTP 403")) {
            // Strip the "Server HTTP nnn: " prefix before showing the message.
            error.value = m.replace(Regex("^Server HTTP \\d+: "), "") +
                    " \u2022 nothing was given back"
            // Ask for the manager PIN on the next attempt.
            if (m.contains("manager must approve")) {
                // Other 403 messages leave needMgr as it was.
                needMgr.value = true
            }
        } else {
            // Any other error: keep the dialog open and say nothing was given back.
            error.value =
                "NOT confirmed: $m. Nothing was given back \u2014 check the server / Wi-Fi and try again."
        }
    } finally {
        // busy is cleared on every path, including conflicts and HTTP errors.
        busy.value = false
    }
}

/** The money dialog's submit: [busy] until the void or refund of [action] on [checkId] is done. */
@Suppress("UNCHECKED_CAST")
fun serverOrderMoneyDialogSubmit(
    busy: MutableState<*>, error: MutableState<*>, reason: MutableState<*>, tender: MutableState<*>,
    pickedIntent: MutableState<*>, apprTok: MutableState<String?>, amount: MutableState<*>, giveTipBack: MutableState<*>,
    creditTo: MutableState<*>, needMgr: MutableState<*>, db: TordetixDb, action: String, checkId: String,
    sendTender: String, done: (String) -> Unit, scope: CoroutineScope, c: JSONObject, credit: Boolean,
) {
    (busy as MutableState<Boolean>).value = true
    (error as MutableState<String?>).value = null
    // launch returns at once, so busy stays true until the finally block in serverOrderMoneySubmit
    // runs.
    scope.launch {
        // busy and error were already cast above and are passed on as they are. The other states
        // are cast here to the types serverOrderMoneySubmit expects.
        serverOrderMoneySubmit(db, c, action, checkId, sendTender, credit, done, reason as MutableState<String>,
            tender as MutableState<String>, pickedIntent as MutableState<String?>, apprTok, amount as MutableState<String>,
            giveTipBack as MutableState<Boolean>, creditTo as MutableState<String>, error, needMgr as MutableState<Boolean>, busy)
    }
}

/** [serverOrderMoneyDialogSubmit] under the name the submit buttons call. */
val `ServerOrderMoneyDialog$submit` = ::serverOrderMoneyDialogSubmit
