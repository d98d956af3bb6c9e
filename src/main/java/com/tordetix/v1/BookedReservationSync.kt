package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Books the reservation on the IO dispatcher, then shows the booked
 * name, party size, day and time from the returned "reservation" object.
 */
internal suspend fun bookedReservationSync(
    db: TordetixDb,
    body: JSONObject,
    msg: MutableState<String>,
) {
    val r = withContext(Dispatchers.IO) { bookingLookup(db, body) }
    val found = r.optJSONObject("reservation")
    // If the reply has no "reservation" object, found is null and every field prints as "null"; a
    // missing key prints empty, or 0 for party.
    msg.value = "✓ Booked: ${found?.optString("name")} • ${found?.optInt("party")} • " +
        "${found?.optString("day_label")} ${found?.optString("time_label")}"
}
