package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** Option groups that depend on a parent option (the `choice_order:<group>:when`
 *  setting). Groups whose parent is not active are hidden from the card row,
 *  listed in a bar and edited in a popup. */
object ShowWhen {
    /** The group id of any option-card popup currently drawn (null = none). */
    var pop by mutableStateOf<Long?>(null)

    /** The group that `optionId` belongs to. */
    fun groupOf(db: TordetixDb, optionId: Long): Long? =
        db.readableDatabase
            .rawQuery(
                "SELECT group_id FROM modifier_option WHERE id=?",
                arrayOf(optionId.toString()),
            )
            .use { if (it.moveToFirst()) it.getLong(0) else null }

    /** Parent option of [group] from the `"choice_order:<group>:when"` setting,
     *  or null when it is unset or not a number. */
    fun parent(db: TordetixDb, group: Long): Long? =
        db.setting("choice_order:$group:when", "").trim().toLongOrNull()

    /** Groups whose parent option (in another group assigned here) is not
     *  active on the line: picked only as NO, or not picked and not one of
     *  the item's default choices. */
    fun hidden(db: TordetixDb, line: Line, assignments: List<TordetixDb.ItemGroupAssignment>): Set<Long> {
        // Allocated only when the first group is hidden, so the common no-hidden case returns the
        // shared emptySet() without building a set.
        var out: MutableSet<Long>? = null
        for (a in assignments) {
            // A group whose when-setting is unset or not a number has no parent and is never
            // hidden.
            val promptOpt = parent(db, a.group.id) ?: continue
            // A parent id with no modifier_option row is ignored rather than hiding the group.
            val promptGroup = groupOf(db, promptOpt) ?: continue
            // A group that names one of its own options as parent is never hidden, so it cannot
            // hide itself.
            if (promptGroup == a.group.id) continue
            // The parent's group must also be assigned to this item; otherwise the group stays
            // visible.
            if (assignments.isNotEmpty() && assignments.none { it.group.id == promptGroup }) continue
            val parentMods = line.mods.filter { it.groupId == promptGroup && it.optionId == promptOpt }
            val parentActive = if (parentMods.isNotEmpty()) {
                // Picked rows make the parent active if any action is not "NO"; when every pick is
                // NO it counts as inactive even if it is a default.
                parentMods.any { it.action != "NO" }
            } else {
                // Not picked: active only when it is one of the item's default choices.
                db.itemDefaultChoiceIds(promptGroup, line.item.id).contains(promptOpt)
            }
            // The same group can match only once per assignment, and the set drops duplicates from
            // repeated assignments.
            if (!parentActive) (out ?: HashSet<Long>().also { out = it }).add(a.group.id)
        }
        return out ?: emptySet()
    }

    /** Groups that have a parent option belonging to another group assigned here. */
    fun kids(db: TordetixDb, assignments: List<TordetixDb.ItemGroupAssignment>): Set<Long> {
        // Uses the same parent rules as hidden() but without the activity check, so every group
        // hidden() returns is also in this set.
        val out = mutableSetOf<Long>()
        for (a in assignments) {
            val parentOpt = parent(db, a.group.id) ?: continue
            val parentGroup = groupOf(db, parentOpt) ?: continue
            if (parentGroup == a.group.id) continue
            // Only when the parent's group is also assigned here.
            if (assignments.isEmpty() || assignments.none { it.group.id == parentGroup }) continue
            out.add(a.group.id)
        }
        return out
    }

    @Composable
    fun Bar(line: Line, assignments: List<TordetixDb.ItemGroupAssignment>, hiddenGids: Set<Long>) {
        // Bar rows follow the assignment order, not the order of hiddenGids.
        for (a in assignments.filter { it.group.id in hiddenGids }) {
            val picked = line.mods.filter { it.groupId == a.group.id }
            // Empty when nothing in this group is picked, which shows "tap to choose" instead.
            val names = picked.joinToString(", ") { it.display() }
            // Setting pop to this group id is what opens the Popup for that group.
            Button(
                { pop = a.group.id },
                Modifier.fillMaxWidth().height(52.dp).padding(bottom = 4.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1E6B3A)),
            ) {
                Text(
                    "${a.group.name.uppercase()}: ${names.ifBlank { "tap to choose" }}   ✎",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                )
            }
        }
    }

    /** REPLACE-mode indicator shown while a replace slot from this line is armed. */
    @Composable
    fun ReplaceBar(line: Line) {
        // Matched by identity, so the bar shows only when the armed slot is this exact mod object
        // on the line, not an equal copy.
        val r = ModReplace.slot?.takeIf { s -> line.mods.any { it === s } } ?: return
        Row(
            Modifier.fillMaxWidth().padding(bottom = 6.dp)
                .background(Color(0xFFFFD400), RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "REPLACING: ${r.display()}  – tap the new choice",
                Modifier.weight(1f),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color(0xFF1D2530),
                maxLines = 2,
            )
            // Clearing the slot removes this bar on the next recomposition.
            Button(
                { ModReplace.slot = null },
                Modifier.height(46.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1D2530)),
            ) { Text("Cancel", color = Color(0xFFFFC107), fontWeight = FontWeight.ExtraBold) }
        }
    }
}
