/*
 * Labels the two choice order options, A–Z for classId 0 and CUSTOM otherwise, and adds a check
 * mark to whichever matches the stored mode.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.ChoiceOrderLabel(db:TordetixDb,g:TordetixDb.ModifierGroupRow,classId:Int) {
	when (classId) {
		0->{
			// A missing setting reads as MANUAL, so CUSTOM is checked until AZ is saved.
			Text(text="A\u2013Z"+(if (db.setting("choice_order:"+g.id+":mode", "MANUAL") == "AZ") " \u2713" else ""))
		}
		else->{
			Text(text="CUSTOM"+(if (db.setting("choice_order:"+g.id+":mode", "MANUAL") != "AZ") " \u2713" else ""))
		}
	}
}
