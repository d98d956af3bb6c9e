/*
 * Turns a date chosen in a DatePickerDialog into the epoch milliseconds of that day's local
 * midnight, stores it, and clears the selected order.
 */
package com.tordetix.v1

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import java.util.Calendar

class RecallDateSetListener(
    private val dateMs: MutableLongState,
    private val selectedId: MutableState<String?>
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance().apply {
            // clear() resets the time-of-day fields, so the stored value is midnight rather than
            // the moment of picking.
            clear()
            set(year, month, dayOfMonth)
        }
        dateMs.longValue = cal.timeInMillis
        selectedId.value = null
    }
}
