/*
 * Unseats the session named by the check's session_id through FullService.sessionAction with an
 * empty JSON body, and throws if the check has no info.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Unseats the session of the given check. */
internal class UnseatSessionAction(val db: TordetixDb, val check: JSONObject) {
  suspend operator fun invoke(scope: CoroutineScope): Any? {
    val sid = FullService.info(check)!!.optString("session_id")
    return FullService.sessionAction(db, sid, "unseat", JSONObject())
  }
}
