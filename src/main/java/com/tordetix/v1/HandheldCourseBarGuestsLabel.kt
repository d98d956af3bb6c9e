/*
 * Saves the check and sets its guest count to n on the IO dispatcher, passes the returned check to
 * loaded, then returns a confirmation label.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun handheldCourseBarGuestsLabel(
    loaded: (JSONObject?) -> Unit,
    n: Int,
    db: TordetixDb,
    save: suspend () -> JSONObject,
): String {
    val r = withContext(Dispatchers.IO) { handheldCourseBarTableGuests(db, save, n) }
    loaded(r.getJSONObject("check"))
    return "\u2713 $n GUESTS"
}
