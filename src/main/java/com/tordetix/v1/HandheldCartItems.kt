package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

// `items(...)` row content, selected by kind:
//   kind 0     one ticket row per group of equal lines: the first line with the summed quantity,
//              highlighted when it is the picked line; tapping it picks that line
//   otherwise  one sold-out row per modifier option
class HandheldCartItems(private val items:Any, private val owner:Any, private val edit:Any, private val database:Any, private val kind:Int) {
    @Composable
    fun LazyItemScope.Item(i: Int) {
        if (kind == 0) {
            val g = items as List<List<Line>>; val st = owner as HandheldState; val onPick = edit as (Line?)->Unit
            val db = database as TordetixDb
            // first() throws on an empty group, so every group needs a line; quantities 1, 2 and 1
            // give a row showing 4.
            val lines = g[i]; val l = lines.first(); val q = lines.sumOf { LiveV2Codec.qty(it) }
            // Highlighting compares ids with the group's first line only, so picking any other
            // line of the group leaves the row plain.
            Surface(Modifier.fillMaxWidth().clickable { onPick(l) }, RoundedCornerShape(8.dp), if (st.pick?.id==l.id) Color(0xFFDCEBFA) else Color.White) {
                HandheldLineRow(db, l, q)
            }
        } else {
            // The cast needs an actual ArrayList; another List implementation throws here.
            val shown = items as ArrayList<TordetixDb.ModifierOptionRow>; val ui = owner as CoroutineScope; val db = database as TordetixDb
            val opt = shown[i]
            // edit is cast only when the row is tapped, so a wrong type fails then, not while
            // composing.
            SoldOutRow(opt.name, "choice", SoldOut.options[opt.id], null, { SoldOut.dialog(db, opt, ui, edit as MutableState<Any?>) })
        }
    }
}
