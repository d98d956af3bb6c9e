package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Category button labels, selected by kind:
//   kind 0     the category label on one line
//   otherwise  the category label with its translated name underneath (none for the quick category)
class HandheldMenuLabel(private val db:TordetixDb, private val c:String, private val kind:Int) {
    @Composable
    fun RowScope.Button() {
        if (kind==0) Text(QuickScreen.label(db, c), fontWeight = FontWeight.Bold, fontSize = 13.sp, maxLines = 1)
        else { val localized = if (c=="⚡QUICK" || !Words.on) "" else Lang.names(Words.lang, "categories")?.optString(c) ?: ""; Qr.BiText(QuickScreen.label(db, c), secondary = localized, fontSize = 11.sp) }
    }
}
