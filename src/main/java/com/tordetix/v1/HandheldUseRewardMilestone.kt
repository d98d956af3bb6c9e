/*
 * Saves the handheld's current check, then applies milestone ms to that saved check and reloads
 * the screen from the check Milestones.change returns. The save must finish first, because
 * Milestones.change receives the saved check, not the in-memory one. Any failure ends as a banner,
 * and busy is cleared in every case.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Marca un milestone como canjeado sobre el check guardado (ms == 0 lo quita).
internal suspend fun handheldUseRewardMilestone(db: TordetixDb, st: HandheldState, ms: Long,
                                               username: String, menu: SnapshotStateList<MenuItem>) {
    try {
        // toList copies the ticket, so the IO save works on a fixed list even if the ticket
        // changes meanwhile.
        val snap = st.check; val lines = st.ticket.toList()
        val info = handheldScreenInfo(st, username)
        val taxExempt = st.taxExempt
        val saved = withContext(Dispatchers.IO) { saveLiveCheck(db, snap, info, lines, taxExempt) }
        st.check = saved
        val res = withContext(Dispatchers.IO) { Milestones.change(saved, db, ms) }
        handheldScreenReload(st, menu, res.getJSONObject("check"))
        st.member = runCatching { val t = saved.getString("id"); withContext(Dispatchers.IO) { Loyalty.forCheck(db, t) } }.getOrNull() ?: st.member
        st.dialog = ""
        st.banner = if (ms == 0L) "✓ Milestone reward removed" else "✓ 🎁 Reward used: ${res.optJSONObject("milestone")?.optString("label")}"
    } catch (e: Exception) {
        val msg = when (e) { is LiveV2Api.Conflict -> e.message ?: e.code
            else -> e.message?.substringAfter(": ") ?: "Server not reachable" }
        st.banner = "Reward not used: $msg"
    } finally { st.busy = false }
}
