package com.tordetix.v1

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight

/** A report's day ([DateDialogContent] kind 0): [label] over a calendar opened on today; OK hands the day picked
 *  (UTC midnight, in ms) to [onResult], CANCEL runs [onDismiss]. */
@Composable
fun ReportDateRangeDialog(label: String, onResult: (Long) -> Unit, onDismiss: () -> Unit) =
    DayPickDialog(label, onResult, onDismiss, java.time.LocalDate.now().atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli())

/** A report's range: FIRST DAY, then LAST DAY, each in [DateDialogContent] kind 0; [done] gets both whole days (epoch
 *  seconds of this register's midnights, the end exclusive), [cancel] runs when either is cancelled. */
@Composable
fun DayRangeDialog(cancel: () -> Unit, done: (Pair<Long, Long>) -> Unit) {
    val first = remember { mutableStateOf<Long?>(null) }
    val start = first.value
    DateDialogContent(if (start == null) "FIRST DAY" else "LAST DAY", { utc ->
        // The picker's UTC midnight, as the same date at this register's midnight.
        val date = java.time.Instant.ofEpochMilli(utc).atZone(java.time.ZoneOffset.UTC).toLocalDate()
        val day = date.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()
        if (start == null) first.value = day else done(start to date.plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond())
    }, cancel, 0)()
}

/** A member's birthday ([DateDialogContent] other kinds), picked as [ReportDateRangeDialog] picks a day. */
@Composable
fun BirthdayPickerDialog(label: String, onResult: (Long) -> Unit, onDismiss: () -> Unit) = DayPickDialog(label, onResult, onDismiss)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DayPickDialog(label: String, onResult: (Long) -> Unit, onDismiss: () -> Unit, initial: Long? = null) {
    // A report's calendar (opened on today) offers no later day ([ReportSelectableDates]); a birthday's offers any.
    val state = rememberDatePickerState(initial, selectableDates = initial?.let { ReportSelectableDates(it) } ?: DatePickerDefaults.AllDates)
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ state.selectedDateMillis?.let(onResult) }, enabled = state.selectedDateMillis != null) { Text("OK") } },
        dismissButton = { TextButton(onDismiss) { Text("CANCEL") } },
    ) {
        DatePicker(state, title = { Text(label, fontWeight = FontWeight.ExtraBold) })
    }
}
