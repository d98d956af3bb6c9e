/*
 * Combines the time chosen in a time picker with a fixed date and stores the result in the given
 * state as minute-precision text.
 */
package com.tordetix.v1

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class MenuTimeSetListener(private val year: Int, private val month: Int, private val day: Int, private val state: MutableState<String>) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(picker: TimePicker, hour: Int, minute: Int) {
        // Calendar.set takes a zero-based month, and seconds and milliseconds are cleared.
        val cal = Calendar.getInstance().apply { set(year, month, day, hour, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Locale.US keeps digits Western on any device locale, and HH gives 24-hour hours.
        val iso = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(cal.time)
        state.value = iso
    }
}
