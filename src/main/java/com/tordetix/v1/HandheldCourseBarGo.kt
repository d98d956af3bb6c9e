package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Runs one course-bar action and reports its result, or its error, through [say].
 * The busy flag is cleared however the action ends.
 */
internal suspend fun handheldCourseBarGo(
    say: (Any?) -> Unit,
    act: suspend () -> Any,
    busy: MutableState<Boolean>,
) {
    // Cancellation is an Exception too, so it is reported through say instead of being rethrown.
    try {
        say(act())
    } catch (e: Exception) {
        say(FullService.error(e))
    } finally {
        busy.value = false
    }
}
