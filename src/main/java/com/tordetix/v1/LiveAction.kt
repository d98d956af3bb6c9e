package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/**
 * A live [action] of the order screen's buttons (Cancel Order's "remove_check") on the store server's
 * check that the order screen has on: any open dialog closes, and the screen ([LiveActions.host], set by
 * [PosOrderScreen] while it shows) posts it as /api/v2/checks/<id>/<action>; [done] gets the server's
 * answer, and a refusal goes to the screen's banner.
 */
fun liveAction(db: TordetixDb, dialog: MutableState<String?>, action: String, done: (JSONObject) -> Unit) {
    dialog.value = null
    if (Loyalty.enabled(db)) LiveActions.host?.invoke(action, done)
}

/** The order screen that runs [liveAction]s, while it shows. */
object LiveActions {
    var host: ((String, (JSONObject) -> Unit) -> Unit)? = null
}
