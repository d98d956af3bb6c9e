/*
 * Saves the check for its id, then sets rush to the opposite of rushOn.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun handheldCourseBarRushAction(
    db: TordetixDb,
    save: suspend () -> JSONObject,
    rushOn: Boolean,
): Any? {
    val id = save().getString("id")
    return FullService.rush(db, id, on = !rushOn)
}
