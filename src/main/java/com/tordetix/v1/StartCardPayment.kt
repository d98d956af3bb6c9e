/*
 * Marks the handheld busy, shows a prompt to present a card, then launches the card sale in the
 * given scope.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Start a card sale on the open check. */
internal fun startCardPayment(
    scope: CoroutineScope,
    s: HandheldState,
    db: TordetixDb, defaultType: String,
) {
    // With no open check, the function returns and nothing changes.
    val ck = s.check ?: return
    s.busy = true
    s.banner = "Tap, insert or swipe the card…"
    scope.launch { HandheldPayCard(s, db, defaultType, route = null, check = ck) }
}
