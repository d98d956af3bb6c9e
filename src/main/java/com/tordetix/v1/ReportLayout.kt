package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A report laid out as a page: a header ([Page.title], [Page.subtitles]), the net-sales band and
 *  its rows, each a label with its value at the right ([ReportRowView]). */
object ReportLayout {
    class Row(val label: String, val value: String, val bold: Boolean = false)
    class Page(val title: String, val subtitles: List<String>, val netSales: String?, val rows: List<Row>)
}

/** One row of a report page: its label, and its value at the right; nothing for a null row. */
@Composable
fun ReportRowView(row: ReportLayout.Row?) {
    if (row == null) return
    val weight = if (row.bold) FontWeight.Bold else FontWeight.Normal
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp)) {
        Text(row.label, Modifier.weight(1f), fontSize = 16.sp, fontWeight = weight)
        Text(row.value, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
