package com.tordetix.v1

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.compose.runtime.MutableState
import java.util.Locale

/** The time half of [MenuTaxonomyDatePicker]: the picked day and time as the schedule text
 *  ("yyyy-MM-dd HH:mm", the pattern SCHEDULE reads back); [month] is zero-based. */
class MenuTaxonomyTimePicker(
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val route: MutableState<String>,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        route.value = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)
    }
}
