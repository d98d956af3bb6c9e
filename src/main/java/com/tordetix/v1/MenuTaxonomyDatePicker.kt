/*
 * Chains a date pick into a time pick. When the date dialog reports a date, a time dialog opens
 * and hands that year, month and day, with the route state, to MenuTaxonomyTimePicker.
 */
package com.tordetix.v1

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.compose.runtime.MutableState
import java.util.Calendar

// Opens a 12-hour time picker once a date has been chosen
class MenuTaxonomyDatePicker(
    private val context: Context,
    private val calendar: Calendar,
    private val route: MutableState<String>
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // The dialog starts at the calendar's hour and minute. Month is passed on zero-based,
        // exactly as the date dialog reports it.
        TimePickerDialog(
            context,
            MenuTaxonomyTimePicker(
                year,
                month,
                day,
                route
            ),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        ).show()
    }
}
