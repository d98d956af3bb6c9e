/*
 * Stores a group's choice order mode, AZ for classId 0 and MANUAL otherwise, then increments state
 * so composables reading it refresh.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState

private class SetChoiceOrderLambda(val db:TordetixDb,val row:TordetixDb.ModifierGroupRow,val state:MutableIntState,val classId:Int) : () -> Unit{
	override fun invoke() {
		when (classId) {
			0->{
				db.setChoiceOrderMode(row.id, "AZ")
				state.intValue=state.intValue + 1
			}
			else->{
				db.setChoiceOrderMode(row.id, "MANUAL")
				state.intValue=state.intValue + 1
			}
		}
	}
}
