/*
 * Saves the check for its id, then sends a table action setting guests to n.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun handheldCourseBarTableGuests(
    db: TordetixDb,
    save: suspend () -> JSONObject,
    n: Int,
): JSONObject {
    val id = save().getString("id")
    return FullService.checkAction(
        db,
        id,
        "table",
        JSONObject().put("guests", n),
    )
}
