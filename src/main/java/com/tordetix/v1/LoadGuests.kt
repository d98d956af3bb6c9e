package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Saves the check, then sets its guest count and hands the updated check on. */
private suspend fun loadGuests(
    loaded: (JSONObject) -> Unit,
    n: Int,
    db: TordetixDb,
    save: suspend () -> JSONObject,
    msg: MutableState<String?>,
) {
    msg.value = try {
        val r = withContext(Dispatchers.IO) {
            // Saving first supplies the id that the guest-count request is sent against.
            val c = save()
            FullService.checkAction(db, c.getString("id"), "table", JSONObject().put("guests", n))
        }
        loaded(r.getJSONObject("check"))
        "Guests: $n"
    } catch (e: Exception) {
        // On failure, loaded isn't called and the error text becomes the message.
        FullService.error(e)
    }
}
