/*
 * A three-argument callback with two behaviours. Kind 0 packs `p1`–`p3` into an event JSON,
 * together with the "key" from `source`, and hands it to `handler`. Any other kind treats
 * `handler` as a `Mutex` and unlocks it, ignoring the arguments.
 */
package com.tordetix.v1

import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

/** Three-argument callbacks; [kind] selects which one runs. */
class SuggestCallback3(
    val kind: Int,
    val handler: Any?,
    val source: Any?,
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val what = p1 as String
                val id = p2 as String
                val cents = p3 as Long
                // If `source` has no "key", `optString` gives "".
                val event = JSONObject().put("key", (source as JSONObject).optString("key"))
                    .put("what", what).put("id", id).put("cents", cents)
                (handler as (JSONObject) -> Any?).invoke(event)
                return Unit
            }
            else -> {
                // Cancelled lock request: release the mutex.
                val impl = handler as Mutex
                // Unlocking with a null owner skips the owner check. A mutex that is not locked
                // throws `IllegalStateException`.
                impl.unlock(null)
                return Unit
            }
        }
    }
}
