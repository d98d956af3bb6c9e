package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the working check, then applies [code] to it (or removes the coupon when [code] is null) and paints the
 *  re-priced check back into [state]. Any failure is reported through [fail]. */
suspend fun applyCouponAction(db: TordetixDb, state: HandheldState, code: String?, fail: (String) -> Unit, who: String, menu: SnapshotStateList<Item>) {
    try {
        val c = state.check; val pos = state.ticket.toList()
        val handheldInfo = handheldInfo(state, who)
        // Save first so the coupon is applied to the stored check; on a later failure state.check
        // already holds the saved copy.
        val sc = saveLiveCheck(db, c, handheldInfo, pos, state.taxExempt)
        state.check = sc
        // The coupon call runs on the IO dispatcher, off the main thread.
        val j = withContext(Dispatchers.IO) { applyCouponRefresh(db, code, sc) }
        handheldReload(state, menu, j.getJSONObject("check")); state.dialog = ""; j.optJSONObject("customer")?.let { state.member = it }
        // When the response has no coupon object, the banner shows the typed code and a zero
        // discount.
        state.banner = if (code == null) "✓ Coupon removed" else "✓ Coupon ${j.optJSONObject("coupon")?.optString("code") ?: code} applied: -${LiveV2Codec.money(j.optJSONObject("coupon")?.optInt("discount_cents") ?: 0)}"
    } catch (e: Exception) { fail(e.message ?: "Not applied") }
}
