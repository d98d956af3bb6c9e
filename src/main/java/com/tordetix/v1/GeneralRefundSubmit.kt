/*
 * Runs a general refund request off the main thread and turns its outcome into an error message
 * or, on approval, shift and audit records plus printed slips.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun generalRefundSubmit(
    db: TordetixDb, value: Double, by: String,
    reason: MutableState<String>, padBusy: MutableState<Boolean>,
    error: MutableState<String?>, method: MutableState<String>,
    scope: CoroutineScope, slips: MutableState<List<String>?>
) {
        // runCatching turns any exception from the request into a failure value, so the code below
        // always runs.
        val r = runCatching { withContext(Dispatchers.IO) { generalRefundRequest(db, value, by, reason) } }
        // Cleared before the outcome is read, so the card flag and busy pad reset on success,
        // failure and every reply state.
        KeyCard.on = false; padBusy.value = false
        r.exceptionOrNull()?.let {
            // The refund may still have gone through: the cashier must
            // check the Torvizo portal before any retry.
            error.value = "Refund not confirmed: ${it.message}." +
                " Check the Torvizo portal before trying again."
        }
        // optString yields an empty string for a missing state, which lands in the else branch.
        r.getOrNull()?.let { j ->
            when (j.optString("state")) {
                "APPROVED" -> {
                    db.addShiftTx("CREDIT_REFUND", value, "",
                        "GENERAL REFUND: ${reason.value.trim()} (${j.optString("card")}, " +
                            "invoice ${j.optString("invoice")})")
                    // Unlike the shift entry, the audit line also stores the refund method.
                    db.auditLocal("GENERAL_REFUND", "",
                        "amount=$value method=${method.value} " +
                            "reason=${reason.value.trim()} card=${j.optString("card")} " +
                            "invoice=${j.optString("invoice")}")
                    // The slips get the untrimmed reason, while the two records above store it
                    // trimmed.
                    generalRefundPrintAndShow(db, scope, slips,
                        refundSlips(db, value, method.value, reason.value, by, j.optString("card")))
                }
                "NOT_DONE" -> error.value = "Refund not done: ${j.optString("text")}"
                else -> {
                    // Anything else from Torvizo is an indeterminate state, not a definitive decline.
                    error.value = "Refund not confirmed: ${j.optString("text")}." +
                        " Check the Torvizo portal (invoice ${j.optString("invoice")}) before trying again."
                }
            }
        }
    }
