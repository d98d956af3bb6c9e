package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Bank out, but first warn when any of this user's card payments has no tip.
 *  Once warned, the next press skips the check and banks out with force set. */
internal suspend fun bankOutWithTipCheck(
    anyway: MutableState<Boolean>, db: TordetixDb, force: MutableState<Boolean>,
    msg: MutableState<String?>, cents: Int, report: MutableState<JSONObject?>,
) {
    // Once warned, the tip check is skipped entirely.
    if (!anyway.value) {
        val cards = withContext(Dispatchers.IO) { loadMyCards(db) }
        val missing = cards.count { FullService.missingTip(it) }
        if (missing > 0) {
            // Both flags stay set, so the next press banks out with force true.
            anyway.value = true
            force.value = true
            // 1 gives "1 card payment has", 3 gives "3 card payments have".
            msg.value = "$missing card payment${if (missing > 1) "s have" else " has"} " +
                "no tip. Add the tips first (MY CARD TIPS) or BANK OUT ANYWAY."
            return
        }
    }
    report.value = withContext(Dispatchers.IO) { bankOut(db, cents, force.value) }
    FullService.checkoutShown = true
}
