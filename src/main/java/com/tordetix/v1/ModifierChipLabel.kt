/*
 * Shows the group name on one line; both classId branches render the same text.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun ModifierChipLabel(g:TordetixDb.ModifierGroupRow,classId:Int) {
	when (classId) {
		0->{
			Text(text=g.name, maxLines=1)
		}
		else->{
			Text(text=g.name, maxLines=1)
		}
	}
}
