/*
 * Moves a choice within its group by -1 for classId 0 and +1 otherwise, then increments state so
 * composables reading it redraw.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

private class MoveChoiceLambda(val db:TordetixDb,val row:TordetixDb.ModifierGroupRow,val option:TordetixDb.ModifierOptionRow,val state:MutableIntState,val classId:Int) : () -> Unit{
	override fun invoke() {
		when (classId) {
			0->{
				db.moveModifierChoice(row.id, option.id, -1)
				state.intValue=state.intValue + 1
			}
			else->{
				db.moveModifierChoice(row.id, option.id, 1)
				state.intValue=state.intValue + 1
			}
		}
	}
}
