/*
 * Resets FullService's shared current course and seat back to 1.
 */
package com.tordetix.v1

fun handheldCourseBarReset() {
    FullService.course = 1
    FullService.seat = 1
}
