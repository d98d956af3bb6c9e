/*
 * Flips rush on the IO dispatcher and hands the result to loaded. The label describes the new
 * state, so rushOn true yields "RUSH off".
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun handheldCourseBarRushToggle(
    loaded: (JSONObject?) -> Unit,
    rushOn: Boolean,
    db: TordetixDb,
    save: suspend () -> JSONObject,
): String {
    val r = withContext(Dispatchers.IO) { handheldCourseBarRushAction(db, save, rushOn) }
    loaded(r as JSONObject?)
    return if (rushOn) "RUSH off" else "\u2713 RUSH - the kitchen has it on top"
}
