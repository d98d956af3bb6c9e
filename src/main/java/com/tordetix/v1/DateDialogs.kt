package com.tordetix.v1

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** A report's day ([DateDialogContent] kind 0): [label] over a calendar; OK hands the day picked
 *  (UTC midnight, in ms) to [onResult], CANCEL runs [onDismiss]. */
@Composable
fun ReportDateRangeDialog(label: String, onResult: (Long) -> Unit, onDismiss: () -> Unit) = DayPickDialog(label, onResult, onDismiss)

/** A member's birthday ([DateDialogContent] other kinds), picked as [ReportDateRangeDialog] picks a day. */
@Composable
fun BirthdayPickerDialog(label: String, onResult: (Long) -> Unit, onDismiss: () -> Unit) = DayPickDialog(label, onResult, onDismiss)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DayPickDialog(label: String, onResult: (Long) -> Unit, onDismiss: () -> Unit) {
    val state = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ state.selectedDateMillis?.let(onResult) }, enabled = state.selectedDateMillis != null) { Text("OK") } },
        dismissButton = { TextButton(onDismiss) { Text("CANCEL") } },
    ) {
        DatePicker(state, title = { Text(label, fontWeight = FontWeight.ExtraBold) })
    }
}
