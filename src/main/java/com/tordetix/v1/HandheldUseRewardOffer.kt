/*
 * Saves the current check, redeems offer cp on the saved copy through markRewardUsed, and reloads
 * the screen from the check it returns. The check is stored in st.check before redeeming, so a
 * failed redemption still leaves the saved version in place. Failures become a banner, and busy is
 * cleared in every case.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Guarda el check y canjea la oferta `cp` sobre el check guardado.
internal suspend fun handheldUseRewardOffer(db: TordetixDb, st: HandheldState, cp: String,
                                 username: String, menu: SnapshotStateList<MenuItem>) {
    try {
        val snap = st.check; val lines = st.ticket.toList()
        val info = handheldScreenInfo(st, username)
        val taxExempt = st.taxExempt
        val saved = withContext(Dispatchers.IO) { saveLiveCheck(db, snap, info, lines, taxExempt) }
        st.check = saved
        val res = withContext(Dispatchers.IO) { markRewardUsed(db, cp, saved) }
        handheldScreenReload(st, menu, res.getJSONObject("check"))
        // Refresh del miembro — best effort, no bloquear si falla.
        st.member = runCatching {
            val t = saved.getString("id")
            withContext(Dispatchers.IO) { Loyalty.forCheck(db, t) }
        }.getOrNull() ?: st.member
        st.dialog = ""
        // A missing coupon or discount gives 0, so the banner still shows an amount.
        val disc = res.optJSONObject("coupon")?.optInt("discount_cents") ?: 0
        st.banner = "✓ 🎟 Offer used: $cp -${LiveV2Codec.money(disc)}"
    } catch (e: Exception) {
        // Other errors keep only the text after the first ": ", e.g. "IOException: timeout"
        // becomes "timeout"; without that separator the whole message is kept.
        val msg = when (e) { is LiveV2Api.Conflict -> (e.message ?: e.code)
            else -> e.message?.substringAfter(": ") ?: "Server not reachable" }
        st.banner = "Offer not used: $msg"
    } finally { st.busy = false }
}
