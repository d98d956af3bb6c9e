package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** A ticket line's item name in the register's language ([Lang] "items" names), under the English
 *  one; nothing when no language is on or the supply has no name for it. */
@Composable
fun Qr.LineName(line: Line) {
    Under("", 12.sp, zh = if (Words.on) Lang.names(Words.lang, "items")?.optString(line.item.id).orEmpty() else "")
}

/** A ticket line's modifiers in the register's language ([Words.option]), one under another. */
@Composable
fun Qr.LineMods(line: Line) {
    for (m in line.mods) Under("", 11.sp, zh = Words.option(m.optionId))
}
