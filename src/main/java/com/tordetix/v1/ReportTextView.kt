package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows a report's text (Z, shift, sales, payroll, time clock) scrolling in [modifier]'s space:
 * each "label|value" line as a row with the value at the right, every other line as it stands,
 * in a fixed-width face so the dashed rules and columns line up; a "[[B]]"-marked line is bold.
 * [paper] draws it dark on white as the printed slip looks; else light on the dark dialogs.
 */
@Composable
fun ReportTextView(text: String, modifier: Modifier = Modifier, paper: Boolean = false) {
    val ink = if (paper) Color.Black else Color(0xFFE8EDF2)
    Column(
        (if (paper) modifier.background(Color.White) else modifier)
            .verticalScroll(rememberScrollState()).padding(8.dp)
    ) {
        for (src in text.lines()) {
            // A "[[X]]" style mark (as the printers read it) shows the line bold; a QR line is
            // left to the paper.
            if (src.startsWith("[[QR]]")) continue
            val marked = src.length >= 5 && src.startsWith("[[") && src[3] == ']' && src[4] == ']'
            val line = if (marked) src.substring(5) else src
            val weight = if (marked) FontWeight.Bold else FontWeight.Normal
            val cut = line.indexOf('|')
            if (cut < 0) Text(line, color = ink, fontFamily = FontFamily.Monospace, fontSize = 15.sp, fontWeight = weight)
            else Row(Modifier.fillMaxWidth()) {
                Text(line.substring(0, cut), Modifier.weight(1f), color = ink,
                    fontFamily = FontFamily.Monospace, fontSize = 15.sp, fontWeight = weight)
                Text(line.substring(cut + 1), color = ink, fontFamily = FontFamily.Monospace,
                    fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** [ReportTextView] as the Qr screens call it. */
@Composable
fun Qr.ReportTextView(text: String, modifier: Modifier, paper: Boolean) =
    com.tordetix.v1.ReportTextView(text, modifier, paper)
