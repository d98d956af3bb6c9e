package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Fire a single course. The request runs on the IO dispatcher. The returned check goes to
 * [loaded], and [msg] gets a status line or the error text.
 */
class CourseFire(
    private val loaded: (JSONObject) -> Unit,
    private val c: Int,
    private val rush: Boolean,
    private val db: TordetixDb,
    private val save: suspend () -> JSONObject,
    private val menu: LinkedHashMap<*, *>,
    private val msg: MutableState<String>,
) {
    suspend fun fire() {
        // msg gets either the fired line or the error text, never both.
        msg.value = try {
            // The request runs off the main thread.
            val o = withContext(Dispatchers.IO) { courseFireRequest(db, save, c, menu, rush) }
            // A missing "check" throws here, so loaded is skipped and the error shows.
            loaded(o.getJSONObject("check"))
            "Course $c ${FullService.courseName(c)} fired${if (rush) " RUSH" else ""}"
        } catch (e: Exception) {
            FullService.error(e)
        }
    }
}
