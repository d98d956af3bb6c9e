package com.tordetix.v1

import androidx.compose.runtime.ComposerImpl

/**
 * classId 0 shows ReportDateRangeDialog. Any other value shows BirthdayPickerDialog with the same
 * arguments.
 */
class DateDialogContent(val label: String, val onResult: (Long) -> Unit, val onDismiss: () -> Unit, val changedFlags: Int, val classId: Int) : Function2<Any?, Any?, Unit> {
	 override fun invoke(composer: Any?, changed: Any?): Unit
 {
	// The casts run before the branch, so bad argument types throw whatever classId is.
	val impl = composer as ComposerImpl
	changed as Int
	 when (classId) {
		0 -> {
			ReportDateRangeDialog(label, onResult, onDismiss, impl, androidx.compose.runtime.AnchoredGroupPath.updateChangedFlags(changedFlags or 0b1), )
		}
		else -> {
			BirthdayPickerDialog(label, onResult, onDismiss, impl, androidx.compose.runtime.AnchoredGroupPath.updateChangedFlags(changedFlags or 0b1), )
		}
	}
}
}
