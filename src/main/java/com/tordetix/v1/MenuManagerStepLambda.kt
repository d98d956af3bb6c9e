/*
 * Moves a menu item by one place. classId 0 passes offset -1 to moveMenuItem and any other classId
 * passes 1; both then record the item id in movedId and bump refresh.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class MenuManagerStepLambda(
    private val db: TordetixDb,
    private val item: MenuItem,
    private val orderedItems: List<MenuItem>,
    private val selectedGroup: MutableState<String>,
    private val movedId: MutableState<String?>,
    private val refresh: MutableIntState,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke(): Unit = when (classId) {
        0 -> {
            db.moveMenuItem(selectedGroup.value, item.id, -1, orderedItems)
            // Both branches keep the same order, so the database write finishes before the state
            // changes that readers of movedId and refresh observe.
            val id = item.id; movedId.value = id; refresh.intValue = refresh.intValue + 1 }
        else -> {
            db.moveMenuItem(selectedGroup.value, item.id, 1, orderedItems)
            val id = item.id; movedId.value = id; refresh.intValue = refresh.intValue + 1 }
    }
}
