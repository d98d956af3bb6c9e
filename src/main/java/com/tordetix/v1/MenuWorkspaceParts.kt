package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * One row of [MenuWorkspaceSlot]'s category grid: [cols] equal cells [cellH] dp tall, each
 * category a key in its group colour (as [CategoryButton] colours it) with its name at [catSz]; a
 * short row keeps the column width with empty cells. A tap hands the category to [onPick].
 */
@Composable
fun MenuWorkspaceRow(row: List<MenuCategory>, cols: Int, cellH: Float, catSz: TextUnit, db: TordetixDb, onPick: (MenuCategory) -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        for (c in row) {
            val base = storedButtonColor(posGroupColor(c), db.setting("menu_group_color:$c", ""))
            androidx.compose.material3.Button(
                { onPick(c) }, Modifier.weight(1f).height(cellH.dp),
                colors = ButtonDefaults.buttonColors(containerColor = base, contentColor = buttonTextColor(base)),
                shape = RoundedCornerShape(7.dp), contentPadding = PaddingValues(4.dp),
            ) { Text(c, fontSize = catSz, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, maxLines = 2) }
        }
        for (e in row.size until cols) Spacer(Modifier.weight(1f))
    }
}

/** The new printer's kind key ([MenuWorkspaceSlot] kind 2): picks [role] and clears the last message. */
internal class EasyEditLambda(
    private val role: String, private val picked: MutableState<String>, private val message: MutableState<String>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        picked.value = role
        message.value = ""
    }
}

/** A word chip of the rating ([MenuWorkspaceSlot] kind 3): a tap takes [label] out of [selected] when [picked], else adds it. */
internal class TablesSplitLambda(
    private val picked: Boolean, private val selected: SnapshotStateList<String>, private val label: String,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (picked) selected.remove(label) else selected.add(label)
    }
}
