/*
 * Takes a DatePickerDialog result and stores it as text in one of three states, chosen by mode.
 */
package com.tordetix.v1

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.runtime.MutableState
import java.util.Locale

// Writes the picked day as yyyy-MM-dd; a single date and a from/to range clear each other.
internal class MainActivityLambda352(
  private val mode: String,
  private val dateState: MutableState<Any?>,
  private val fromState: MutableState<Any?>,
  private val toState: MutableState<Any?>,
) : DatePickerDialog.OnDateSetListener {
  override fun onDateSet(v: DatePicker, y: Int, m: Int, d: Int) {
    // DatePicker months run from 0 to 11, hence m + 1. Locale.US keeps the digits ASCII. For
    // example, m 0 and d 5 end in -01-05.
    val iso = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)
    // Any mode other than FROM, TO or DATE leaves all three states untouched.
    when (mode) {
      "FROM" -> {
        fromState.value = iso
        dateState.value = ""
      }
      "TO" -> {
        toState.value = iso
        dateState.value = ""
      }
      "DATE" -> {
        dateState.value = iso
        fromState.value = ""
        toState.value = ""
      }
    }
  }
}
