/*
 * Hides or restores every id in the selected set. classId 0 marks them hidden and any other
 * classId unhides them. Both then reload the whole menu into the snapshot list, bump the counter
 * and post a message.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class MenuManagerVisibilityLambda(
    private val db: TordetixDb,
    private val list: SnapshotStateList<MenuItem>,
    private val selected: MutableState<Set<String>>,
    private val intState: MutableIntState,
    private val message: MutableState<String>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke(): Unit = when (classId) {
        0 -> {
            db.setItemHidden(selected.value, true)
            // The list is cleared and refilled from db.menu() rather than patched, so after the
            // update it mirrors the stored hidden flags.
            list.clear()
            list.addAll(db.menu())
            intState.intValue += 1
            message.value = "Items hidden"
        }
        else -> {
            db.setItemHidden(selected.value, false)
            list.clear()
            list.addAll(db.menu())
            intState.intValue += 1
            message.value = "Items restored"
        }
    }
}
