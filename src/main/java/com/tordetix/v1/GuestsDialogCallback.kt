/*
 * Wraps two actions as invokable objects. GuestsDialogCallback forwards a guest count to
 * guestsDialogDigit, and AdjustTipCall posts a payment's new tip to the local server's adjust-tip
 * endpoint.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

private class GuestsDialogCallback(
    private val guests: Int,
    private val multiGuestChecks: MutableState<Boolean>,
    private val confirmed: MutableState<Boolean>,
    private val onConfirm: (Int) -> Unit,
) {
    fun invoke() {
        guestsDialogDigit(guests, multiGuestChecks, confirmed, onConfirm)
    }
}

private class AdjustTipCall(
    private val connection: LocalServerApi.Connection,
    private val paymentId: String,
    private val db: TordetixDb,
    private val tipCents: Int,
) {
    /**
     * The station name falls back to "Station 1" both when the setting is unset and when it is
     * blank. authorized_by comes from Staff.approver for TAKE_PAYMENT.
     */
    fun invoke() = LocalServerApi.call(
        connection,
        "/api/v2/payments/$paymentId/adjust-tip",
        JSONObject()
            .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            .put("tip_cents", tipCents)
            // Prefer the signed-in employee, fall back to the open shift's cashier
            .put("employee", Employees.current?.let { Employees.shortName(it) } ?: db.activeShift()?.employee ?: "")
            .put("authorized_by", Staff.approver("TAKE_PAYMENT")),
    )
}
