/*
 * A reorder callback that takes a step count. It moves the item within the selected group, records
 * the item's id in movedId and bumps the refresh counter.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class MenuManagerMoveLambda(
    private val db: TordetixDb,
    private val item: MenuItem,
    private val orderedItems: List<MenuItem>,
    private val selectedGroup: MutableState<String>,
    private val movedId: MutableState<String?>,
    private val refresh: MutableIntState
) : Function1<Int, Unit> {
    override fun invoke(dp: Int){
        // dp goes straight through as the offset; the step actions pass -1 or 1.
        db.moveMenuItem(selectedGroup.value, item.id, dp, orderedItems)
        val id = item.id; movedId.value = id
        refresh.intValue = refresh.intValue + 1 } }
