package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import org.json.JSONObject

/**
 * The handheld's course bar under full service (the first commit's HandheldCourseBar, which
 * [FsHandheldLambda0] redraws): a key per course of [course] makes it the course new lines go to
 * ([onNav]), marked ✓ once the check [order] has its lines with the kitchen; FIRE COURSE hands the
 * current course to [onHold], which saves the order and fires it; RUSH ([onOpenMod]) turns the
 * check's rush on or off (✓ while it is on).
 */
@Composable
fun AppInfo.HandheldCourseBar(
    db: TordetixDb, order: JSONObject, course: SnapshotStateList<Int>,
    onNav: (Int) -> Unit, onOpenMod: (Int) -> Unit, onHold: (Int) -> Unit,
) {
    if (!FullService.on(db)) return
    val a = order.optJSONArray("lines")
    val lines = (0 until (a?.length() ?: 0)).map { a!!.getJSONObject(it) }.filter { !it.optBoolean("voided") }
    Row(verticalAlignment = Alignment.CenterVertically) {
        for (c in course) {
            val of = lines.filter { it.optInt("course", 1) == c }
            val fired = of.isNotEmpty() && of.all { it.optString("kitchen_state") == "SENT" }
            TextButton({ onNav(c) }) {
                Text("C$c${if (fired) " ✓" else ""}", fontWeight = if (c == FullService.course) FontWeight.ExtraBold else null)
            }
        }
        TextButton({ onHold(FullService.course) }) { Text("FIRE COURSE ${FullService.course}") }
        TextButton({ onOpenMod(FullService.course) }) { Text(if (order.optJSONObject("info")?.optBoolean("rush") == true) "RUSH ✓" else "RUSH") }
    }
}

/**
 * FIRE COURSE [c] on the handheld: the lines not yet seated go to the current course
 * ([handheldCourseBarSeatCourse]), the order is saved and course c fired
 * ([handheldCourseBarSaveFire]); the fired check is painted back and the banner says so.
 */
internal suspend fun handheldScreenFire(db: TordetixDb, state: HandheldState, c: Int) {
    handheldCourseBarSeatCourse(state.ticket)
    val save = handheldScreenSave(db, state)
    // The first commit's fireCourse: the order saved, course c fired and the check painted back.
    @Suppress("UNCHECKED_CAST")
    handheldCourseBarGo({ state.banner = it.toString() }, {
        fireCourse(db, c, false, save as (JSONObject) -> Unit) { handheldScreenReload(state, state.ticket.map { it.item }, it) }
    }, mutableStateOf(true))
    state.busy = false
}

/** RUSH on the handheld's course bar: the order saved and the check's rush turned the other way
 *  ([handheldCourseBarRushToggle]); the check is painted back and the banner says so. */
internal suspend fun handheldScreenRush(db: TordetixDb, state: HandheldState) {
    val rushOn = state.check?.optJSONObject("info")?.optBoolean("rush") == true
    handheldCourseBarGo({ state.banner = it.toString() }, {
        handheldCourseBarRushToggle({ c -> if (c != null) handheldScreenReload(state, state.ticket.map { it.item }, c) }, rushOn, db, handheldScreenSave(db, state))
    }, mutableStateOf(true))
    state.busy = false
}

/** GUESTS on the handheld's course bar: the order saved and its guest count set to [n]
 *  ([handheldCourseBarGuestsLabel]); the check is painted back and the banner says so. */
internal suspend fun handheldScreenGuests(db: TordetixDb, state: HandheldState, n: Int) {
    state.busy = true
    handheldCourseBarGo({ state.banner = it.toString() }, {
        handheldCourseBarGuestsLabel({ c -> if (c != null) handheldScreenReload(state, state.ticket.map { it.item }, c) }, n, db, handheldScreenSave(db, state))
    }, mutableStateOf(true))
    state.busy = false
}

/** Saves the handheld's order as its live check on the store server ([saveCheck], which keeps it as the handheld's check). */
private fun handheldScreenSave(db: TordetixDb, state: HandheldState): suspend () -> JSONObject = {
    saveCheck(db, state, handheldScreenWho()); state.check!!
}
