/*
 * Composable wrapper that shows ReportDateRangeDialog when classId is 0 and BirthdayPickerDialog
 * for any other value, passing both the same three arguments.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class DateDialogContent(val label: String, val onResult: (Long) -> Unit, val onDismiss: () -> Unit, val classId: Int) {
	@Composable
	operator fun invoke()
 {
	 when (classId) {
		0 -> {
			ReportDateRangeDialog(label, onResult, onDismiss, )
		}
		else -> {
			BirthdayPickerDialog(label, onResult, onDismiss, )
		}
	}
}
}
