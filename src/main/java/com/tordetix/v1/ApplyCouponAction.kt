/*
 * Applies or removes a coupon on the current check for two screens: a function for the handheld's
 * HandheldState and a class for the POS screen's many Compose states. Both first save the working
 * check. They then send the coupon request off the main thread with that saved check and reload
 * the screen from the reply's "check". Finally they close the dialog, take any returned customer
 * and set a banner. Any exception goes to fail with its message, or "Not applied" when it has
 * none.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/** Saves the working check, then applies [code] to it (or removes the coupon when [code] is null) and paints the
 *  re-priced check back into [state]. Any failure is reported through [fail]. */
suspend fun applyCouponAction(db: TordetixDb, state: HandheldState, code: String?, fail: (String) -> Unit, who: String, menu: SnapshotStateList<Item>) {
    try {
        val c = state.check; val pos = state.ticket.toList()
        val handheldInfo = handheldInfo(state, who)
        val sc = saveLiveCheck(db, c, handheldInfo, pos, state.taxExempt)
        // The saved check replaces the working one before the coupon call, so if that call throws,
        // the state still holds the saved version.
        state.check = sc
        val j = withContext(Dispatchers.IO) { applyCouponRefresh(db, code, sc) }
        handheldReload(state, menu, j.getJSONObject("check")); state.dialog = ""; j.optJSONObject("customer")?.let { state.member = it }
        // The banner prefers the code in the reply's coupon over the requested code, and the
        // discount falls back to 0 cents. For example, applying "SAVE5" with no coupon in the
        // reply shows "✓ Coupon SAVE5 applied: -" followed by LiveV2Codec.money(0).
        state.banner = if (code == null) "✓ Coupon removed" else "✓ Coupon ${j.optJSONObject("coupon")?.optString("code") ?: code} applied: -${LiveV2Codec.money(j.optJSONObject("coupon")?.optInt("discount_cents") ?: 0)}"
    } catch (e: Exception) { fail(e.message ?: "Not applied") }
}

/**
 * The POS-screen counterpart of applyCouponAction holds the screen's states by reference so that
 * run can rewrite them in place. Call run from a coroutine, since it suspends on the save and on
 * the coupon request.
 */
class ApplyCouponAction(
    private val db: TordetixDb,
    private val ticket: SnapshotStateList<TicketLine>,
    private val code: String?,
    private val fail: (String) -> Unit,
    private val liveCheck: MutableState<JSONObject?>,
    private val orderInfo: MutableState<OrderInfo>,
    private val orderNote: MutableState<String>,
    private val orderTakenBy: MutableState<String>,
    private val taxExempt: MutableState<Boolean>,
    private val posState: PosState,
    private val loyaltyJob: Array<Job?>,
    private val scope: CoroutineScope,
    private val menu: SnapshotStateList<MenuItem>,
    private val partialPayments: Ref.ObjectRef<List<CashPayment>>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val banner: MutableState<String>,
    private val orderNo: MutableState<String>,
    private val activeOpenId: MutableState<String?>,
    private val selected: MutableState<CartItem?>,
    private val status: MutableState<String>,
    private val needsOrderType: MutableState<Boolean>,
    private val dialog: MutableState<String?>
)  {
    suspend fun run(){
        try {
            // Save the current check first, then apply (or remove) the coupon on the saved state
            val saved = saveLiveCheck(
                db,
                liveCheck.value,
                posScreenLiveInfo(orderInfo, orderNote, orderTakenBy, db),
                ticket.toList(),
                taxExempt.value
            )
            // Loads the saved check into the screen before the coupon request, so a failing
            // request still leaves the screen showing what was saved.
            posScreenLoadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, saved)
            val payload = withContext(Dispatchers.IO) { AppInfo.change(db, code, saved) }
            val check = payload.getJSONObject("check")
            posScreenLoadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, check)
            dialog.value = ""
            payload.optJSONObject("customer")?.let { loyaltyMember.value = it }
            // Same banner rule as the handheld version, but without the check mark, and a null
            // code reads "Coupon removed".
            banner.value = code?.let { "Coupon ${payload.optJSONObject("coupon")?.optString("code") ?: it} applied: -${LiveV2Codec.money(payload.optJSONObject("coupon")?.optInt("discount_cents") ?: 0)}" } ?: "Coupon removed"
        } catch (error: Exception) {
            fail(error.message ?: "Not applied")
        }
    }

}
