package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Sends the review decision (action + reason) off the main thread, then calls
 * done; a failure shows in error. */
internal suspend fun runReview(db: TordetixDb, o: JSONObject, action: String, why: String, done: () -> Unit, error: MutableState<String?>, busy: MutableState<Boolean>) {
    // done runs only after the request returns. On failure it is skipped, but busy still clears.
    try { withContext(Dispatchers.IO) { sendReviewRequest(db, o, action, why) }; done()
    } catch (e: Exception) { error.value = e.message ?: "Server not reachable" }
    finally { busy.value = false }
}
