package com.tordetix.v1

import org.json.JSONObject

/** While paying with no tip entered yet (tip == 0), sets the tip to the check's
 *  auto-gratuity amount when that amount is positive. */
suspend fun autoGratWatchTip(paying: Boolean, tip: Int, check: JSONObject, setTip: (Int) -> Unit) {
    // A tip that is already nonzero is never overwritten. A zero or negative auto-gratuity leaves
    // the tip unchanged.
    if (paying && tip == 0)
        FullService.autoGratCents(check).takeIf { it > 0 }?.let { setTip(it) }
}

/** The auto-gratuity the store server put on [check] (its `auto_grat_cents`), 0 when it has none. */
fun FullService.autoGratCents(check: JSONObject): Int = check.optInt("auto_grat_cents")

/** Puts the check's auto-gratuity in as the tip ([autoGratWatchTip]) whenever [paying], the
 *  [check] or the [tip] shown changes. */
@androidx.compose.runtime.Composable
fun AutoGratWatch(paying: Boolean, check: JSONObject, tip: Int, setTip: (Int) -> Unit) {
    androidx.compose.runtime.LaunchedEffect(paying, check, tip) { autoGratWatchTip(paying, tip, check, setTip) }
}
