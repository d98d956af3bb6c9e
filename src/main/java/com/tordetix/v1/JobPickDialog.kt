package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/** Which job a clock-in is for ([JobPick.asking]): the first commit's panel ([JobPickDialogLambda2]);
 *  the job picked, or null for none, answers the clock-in waiting in [JobPick.choose]. */
@Composable
fun Offers.JobPickDialog() {
    val ask = JobPick.asking ?: return
    val picked = remember(ask) { mutableStateOf<String?>(null) }
    val done: (String?) -> Unit = { JobPickLambda1(ask, 0)(it) }
    Dialog({ done(null) }) { JobPickDialogLambda2(ask, done, picked, Color(0xFFE8710A).value.toLong(), 0).invoke() }
}

/** One job of the picker: its name (in [orange] when [sel]), its note and its hourly rate. */
@Composable
fun JobPickDialogItemContent(sel: Boolean, orange: Long, job: JobPick.Job) {
    Column(Modifier.padding(14.dp)) {
        Text(job.name, color = if (sel) Color(orange.toULong()) else Color(0xFF111827), fontSize = 22.sp, fontWeight = FontWeight.Bold)
        if (job.note.isNotBlank()) Text(job.note, color = Color(0xFF6B7280), fontSize = 14.sp)
        job.rateCents?.let { Text(LiveV2Codec.money(it.toInt()) + " / h", color = Color(0xFF6B7280), fontSize = 14.sp) }
    }
}
