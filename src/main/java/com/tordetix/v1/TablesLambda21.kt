/*
 * Runs an index-capturing click handler that either switches the map room or deletes one list
 * entry.
 */
package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList

// Index-capturing () -> Unit lambdas: 0 = switch room and close the tab list, else = remove a list entry.
class TablesLambda21(
    val index: Int,
    val classId: Int,
    val target: Any?,
) : Function0<Unit> {
    override fun invoke(): Unit = when (classId) {
        0 -> {
            val state = target as MapState
            state.room = index; state.showTabs = false
        }
        else -> {
            (target as SnapshotStateList<*>).removeAt(index)
            Unit
        }
    }
}
