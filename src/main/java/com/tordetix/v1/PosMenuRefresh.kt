/*
 * Loops until the calling coroutine is cancelled, since delay is a cancellation point.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Polls the database and updates the published groups and menu when they change.
internal suspend fun refreshPosMenu(
    db: TordetixDb,
    publishedGroups: MutableState<List<String>>,
    menu: SnapshotStateList<MenuItem>
) {
    while (true) {
        delay(1_200L)
        // Both queries run on the IO dispatcher, and the state writes below happen back on the
        // caller's context.
        val (groups, freshMenu) = withContext(Dispatchers.IO) { db.publishedMenuGroupNames() to db.menu() }
        if (groups != publishedGroups.value) publishedGroups.value = groups
        // Replaces the list only when its contents differ, so an unchanged poll writes no state.
        if (freshMenu != menu.toList()) {
            menu.clear()
            menu += freshMenu
        }
    }
}
