/*
 * Adapts a Switch's onCheckedChange callback into a database write for one row. classId 0 treats
 * the target as a MenuItem, and any other value treats it as a modifier option row. Either way the
 * new checked value and the row id go to the matching TordetixDb setter, run through
 * soldOutDialogRun with busyState.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SoldOutToggleAction(
    private val classId: Int,
    private val busyState: MutableState<Boolean>,
    private val db: TordetixDb,
    private val target: Any,
    private val scope: CoroutineScope,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                // Both casts throw ClassCastException if value is not a Boolean or the target is
                // not of the kind classId selects.
                val soldOut = value as Boolean
                val menuItem = target as MenuItem
                val action: () -> Unit = { db.setMenuItemSoldOut(menuItem.id, soldOut) }
                soldOutDialogRun(scope, busyState, action)
            }

            else -> {
                val newVal = value as Boolean
                val choiceRow = target as TordetixDb.ModifierOptionRow
                val action: () -> Unit = {
                    db.setModifierOptionSoldOut(choiceRow.id,
                        newVal)
                }
                soldOutDialogRun(scope, busyState, action)
            }
        }
    }
}
