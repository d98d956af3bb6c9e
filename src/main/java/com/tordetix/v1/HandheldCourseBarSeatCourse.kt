/*
 * Fills missing course and seat on unsent ticket lines from FullService's current values.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList

fun handheldCourseBarSeatCourse(ticket: SnapshotStateList<Line>) {
    for (it in ticket) {
        if (it.sentToKitchen) {
            continue
        }
        if (it.course == null) {
            it.course = FullService.course
            // Lines given any course after the first start on hold; course 2 gives hold = true.
            it.hold = FullService.course > 1
        }
        if (it.seat == null) {
            it.seat = FullService.seat
        }
    }
}
