/*
 * Shows a card that creates a modifier group from a typed name, optionally copying choices from
 * another group the user picks. The caller owns every piece of state: the name, message, source
 * id, selected group, chip-visibility flag and groups list. Saving trims the name, calls
 * db.createModifierGroup, reloads the groups from the database, selects the new id and resets the
 * form. The copy button only reveals a three-column chip grid for choosing the source.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Card body for creating a modifier group, optionally copying choices from an existing group.
@Composable
private fun ColumnScope.ModifierGroupCardContent(groups:SnapshotStateList<TordetixDb.ModifierGroupRow>,groupName:MutableState<String>,groupMessage:MutableState<String>,db:TordetixDb,sourceGroupId:MutableState<Long?>,selectedGroup:MutableState<Long?>,showCopyChoices:MutableState<Boolean>) {
	Column(modifier=Modifier.padding(12.dp), verticalArrangement=Arrangement.spacedBy(8.dp)) {
		Text(text="+ CREATE MODIFIER GROUP", color=Color(4279712601L), fontWeight=FontWeight.ExtraBold)
		// Any edit clears the previous message, so an error or "Saved" note does not stay up while
		// the text changes.
		PosOutlinedTextField(value=groupName.value, onValueChange={ groupName.value=it
	groupMessage.value="" }, label=`ComposableSingletons$MainActivityKt`.lambda_242, modifier=Modifier.fillMaxWidth(1.0f), singleLine=true, recessed=true)
		Row(modifier=Modifier.fillMaxWidth(1.0f), horizontalArrangement=Arrangement.spacedBy(8.dp), verticalAlignment=Alignment.CenterVertically) {
			Button(onClick={
				val name=groupName.value.trim()
				if (name.isEmpty()) {
					groupMessage.value="Enter a group name"
				} else {
					// sourceGroupId stays null until a chip is picked, and is passed through as
					// is.
					val newId=db.createModifierGroup(name, sourceGroupId.value)
					// Clearing and refilling makes the list match the database's order, including
					// the new group.
					groups.clear()
					groups.addAll(db.modifierGroups())
					selectedGroup.value=newId
					groupName.value=""
					// Clearing the source means the next save starts with no group chosen to copy
					// from.
					sourceGroupId.value=null
					groupMessage.value="Saved "+name
				}
			}, modifier=Modifier.weight(1.0f, true).height(52.dp), content=`ComposableSingletons$MainActivityKt`.lambda_243)
			OutlinedButton(onClick={ showCopyChoices.value=true }, modifier=Modifier.weight(1.0f, true).height(52.dp), content=`ComposableSingletons$MainActivityKt`.lambda_244)
		}
		if (showCopyChoices.value) {
			Text(text="Copy choices from:", color=Color(4279712601L))
			// Seven groups give rows of 3, 3 and 1.
			groups.chunked(3).forEach {
				Row(horizontalArrangement=Arrangement.spacedBy(6.dp), verticalAlignment=Alignment.Top) {
					it.forEach {
						// Picking a chip only records the id; the copy itself happens when the
						// group is saved.
						FilterChip(selected=sourceGroupId.value==it.id, onClick={ sourceGroupId.value=it.id }, label={
							Text(text=it.name, maxLines=1)
						}, modifier=Modifier.weight(1.0f, true), leadingIcon=null, trailingIcon=null, enabled=true)
					}
					// Pad short rows so chips keep the same width
					repeat(3-it.size, {
						Spacer(modifier=Modifier.weight(1.0f, true))
					})
				}
			}
		}
		if (groupMessage.value.isNotEmpty()) {
			// The color is chosen by prefix: only messages starting with "Saved" get the second
			// color.
			Text(text=groupMessage.value, color=Color(if (!groupMessage.value.startsWith("Saved")) 4289014314L else 4279531331L), fontWeight=FontWeight.Bold)
		}
	}
}
