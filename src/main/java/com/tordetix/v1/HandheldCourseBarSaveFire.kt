/*
 * Saves the check, then fires only course c, passing rush through and requesting a printed copy.
 */
package com.tordetix.v1

import org.json.JSONObject

suspend fun handheldCourseBarSaveFire(
    db: TordetixDb,
    save: suspend () -> JSONObject,
    c: Int,
    rush: Boolean,
): Any? {
    val check = save()
    return FullService.fire(db, check, listOf(c), emptyMap(), rush = rush, printCopy = true)
}
