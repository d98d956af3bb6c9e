/*
 * Fires course n on the IO dispatcher, hands the check from the response to open, and returns the
 * confirmation text.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// function from HandheldCourseBar in FsHandheld.kt
internal suspend fun fireCourse(
    db: TordetixDb,
    n: Int,
    another: Boolean,
    fire: (JSONObject) -> Unit,
    open: (JSONObject) -> Unit
): String {
    val r = withContext(Dispatchers.IO) { fireCourseRequest(db, n, another, fire) }
    // getJSONObject throws when the response has no check.
    open(r.getJSONObject("check"))
    return "✓ COURSE $n ${FullService.courseName(n)} FIRED${if (another) " RUSH" else ""}"
}
