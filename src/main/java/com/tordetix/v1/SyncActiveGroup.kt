/*
 * Activates the pending RequiredPicks group if it is visible, then clears the pending request
 * either way.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal fun syncActiveGroup(visible: List<TordetixDb.ItemGroupAssignment>, activeId: MutableState<Long?>) {
    val target = RequiredPicks.open ?: return
    if (visible.any { it.group.id == target }) activeId.value = target
    RequiredPicks.open = null
}
