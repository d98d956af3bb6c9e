/*
 * Draws an order-search card whose field values all live in MutableState objects owned by the
 * caller, so the panel keeps no state of its own beyond its scroll position. Tapping one of the
 * four text fields stores a key ("NUMBER", "AMOUNT", "NAME" or "PHONE") in activeFieldDelegate,
 * which opens PosSearchKeyboard wired to that field. The date controls blank that key and write
 * yyyy-MM-dd strings. Each date setter clears the other mode, so a single date and a from/to range
 * are not set together. SEARCH runs no query here; it only increments refreshDelegate and hides
 * the panel.
 */
package com.tordetix.v1

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Search panel for recalling orders: text fields, date filters and an on-screen keyboard
@Composable
fun RecallOrdersPanelContent(
  showSearchDelegate: MutableState<Boolean>,
  dateContext: Context,
  searchNumberDelegate: MutableState<String>,
  activeFieldDelegate: MutableState<String>,
  searchAmountDelegate: MutableState<String>,
  searchNameDelegate: MutableState<String>,
  searchPhoneDelegate: MutableState<String>,
  blue: Color,
  mid: Color,
  searchDateDelegate: MutableState<String>,
  searchFromDelegate: MutableState<String>,
  searchToDelegate: MutableState<String>,
  showMoreDatesDelegate: MutableState<Boolean>,
  refreshDelegate: MutableState<Int>
) {
  // Sizes are fractions of the incoming constraints: 88% of the available width and 92% of the
  // available height.
  Surface(
    modifier = Modifier.fillMaxWidth(0.88f).fillMaxHeight(0.92f),
    shape = RoundedCornerShape(16.dp),
    color = Color(0xFF20262D)
  ) {
    Column(
      modifier = Modifier.padding(24.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
      // The weighted Spacer takes all free width in this row, which pushes CLOSE to the right
      // edge.
      Row(
        modifier = Modifier.fillMaxWidth(1.0f),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
            text = "FIND AN ORDER",
            color = Color.White,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(modifier = Modifier.weight(1.0f, true))
        // Closing only hides the panel and leaves every search value in the caller's state, so
        // reopening shows the previous criteria.
        OutlinedButton(
            onClick = { showSearchDelegate.value = false },
            modifier = Modifier.height(52.dp)
        ) {
          Text(
              text = "CLOSE",
              style = MaterialTheme.typography.labelLarge
          )
        }
      }
      Text(
          text = "Enter any detail below. You can combine fields.",
          color = Color.LightGray,
          style = MaterialTheme.typography.bodyLarge
      )
      HorizontalDivider(color = Color.DarkGray)
      // This column gets whatever height is left after the header, keyboard and bottom bar, and
      // scrolls inside that space. An open keyboard therefore shrinks the scroll area instead of
      // being scrolled away.
      Column(
          modifier = Modifier.weight(1.0f, true).verticalScroll(rememberScrollState()),
          verticalArrangement = Arrangement.spacedBy(12.dp)
      ) {
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top
        ) {
          // The arguments are label, shown value, modifier, highlight flag and tap callback. The
          // key string set here must match the branches at the keyboard block below, or taps would
          // edit the wrong field.
          PosSearchField(
              "ORDER #",
              searchNumberDelegate.value,
              Modifier.weight(1.0f, true),
              activeFieldDelegate.value == "NUMBER",
              { activeFieldDelegate.value = "NUMBER" }
          )
          PosSearchField(
              "TOTAL AMOUNT",
              searchAmountDelegate.value,
              Modifier.weight(1.0f, true),
              activeFieldDelegate.value == "AMOUNT",
              { activeFieldDelegate.value = "AMOUNT" }
          )
        }
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top
        ) {
          PosSearchField(
              "CUSTOMER NAME",
              searchNameDelegate.value,
              Modifier.weight(1.0f, true),
              activeFieldDelegate.value == "NAME",
              { activeFieldDelegate.value = "NAME" }
          )
          PosSearchField(
              "PHONE NUMBER",
              searchPhoneDelegate.value,
              Modifier.weight(1.0f, true),
              activeFieldDelegate.value == "PHONE",
              { activeFieldDelegate.value = "PHONE" }
          )
        }
        HorizontalDivider(color = Color.DarkGray)
        Text(
            text = "ORDER DATE",
            color = Color.White,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.titleLarge
        )
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
          // This is recomputed on every recomposition using the device's default time zone.
          // Locale.US keeps the digits ASCII so the string compares equal to picker output.
          val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
          // Each pair maps a label to the value it writes. "ANY DATE" writes an empty string, the
          // same value CLEAR writes. "YESTERDAY" is exactly 86,400,000 ms (24 hours) before now,
          // formatted the same way.
          val quickDates = listOf(
              "ANY DATE" to "",
              "TODAY" to today,
              "YESTERDAY" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                  Date(
                      System.currentTimeMillis() - 86_400_000L
                  )
              )
          )
          for ((label, newDate) in quickDates) {
            // A quick-date tap also blanks both range ends, so the quick choice replaces any
            // range.
            Button(
                onClick = {
                  searchDateDelegate.value = newDate
                  searchFromDelegate.value = ""
                  searchToDelegate.value = ""
                },
                modifier = Modifier.weight(1.0f, true).height(54.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (searchDateDelegate.value == newDate && searchFromDelegate.value.isBlank() && searchToDelegate.value.isBlank()) blue else mid
                )
            ) {
              Text(
                  text = label,
                  fontWeight = FontWeight.ExtraBold,
                  style = MaterialTheme.typography.labelLarge
              )
            }
          }
        }

        // The highlight flag is always false, so this field never opens the on-screen keyboard;
        // its tap opens a date picker instead.
        PosSearchField(
            "SPECIFIC DATE  •  TAP TO SELECT",
            searchDateDelegate.value,
            Modifier.fillMaxWidth(1.0f),
            false,
            {
              // Blanking the key hides the keyboard, so it doesn't stay bound to a text field
              // while the picker is open.
              activeFieldDelegate.value = ""
              val calendar = Calendar.getInstance()
              // The picker opens on today's date. Its month is zero-based, so the listener adds
              // one: month 0 with day 5 is written as "-01-05".
              DatePickerDialog(
                  dateContext,
                  { _, year, month, day ->
                    searchDateDelegate.value = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                    // A chosen specific date clears both range ends, mirroring the quick-date
                    // buttons.
                    searchFromDelegate.value = ""
                    searchToDelegate.value = ""
                  },
                  calendar.get(Calendar.YEAR),
                  calendar.get(Calendar.MONTH),
                  calendar.get(Calendar.DAY_OF_MONTH)
              ).show()
            }
        )

        // This only toggles visibility. Hiding the range does not clear FROM or TO, so a hidden
        // range keeps its values and still keeps the quick-date buttons unhighlighted.
        OutlinedButton(
            onClick = { showMoreDatesDelegate.value = !showMoreDatesDelegate.value },
            modifier = Modifier.fillMaxWidth(1.0f).height(46.dp)
        ) {
          Text(
              text = if (showMoreDatesDelegate.value) "▲ HIDE RANGE" else "▼ SHOW RANGE",
              fontWeight = FontWeight.ExtraBold,
              style = MaterialTheme.typography.labelLarge
          )
        }
        if (showMoreDatesDelegate.value) {
          Row(
              modifier = Modifier.fillMaxWidth(1.0f),
              horizontalArrangement = Arrangement.spacedBy(14.dp),
              verticalAlignment = Alignment.Top
          ) {
            // Picking FROM clears the single date but leaves TO untouched, so either end of the
            // range can be set on its own.
            PosSearchField(
                "FROM DATE",
                searchFromDelegate.value,
                Modifier.weight(1.0f, true),
                false,
                {
                  activeFieldDelegate.value = ""
                  val calendar = Calendar.getInstance()
                  DatePickerDialog(
                      dateContext,
                      { _, year, month, day ->
                        searchFromDelegate.value = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                        searchDateDelegate.value = ""
                      },
                      calendar.get(Calendar.YEAR),
                      calendar.get(Calendar.MONTH),
                      calendar.get(Calendar.DAY_OF_MONTH)
                  ).show()
                }
            )
            // TO follows the same pattern as FROM and clears only the single date.
            PosSearchField(
                "TO DATE",
                searchToDelegate.value,
                Modifier.weight(1.0f, true),
                false,
                {
                  activeFieldDelegate.value = ""
                  val calendar = Calendar.getInstance()
                  DatePickerDialog(
                      dateContext,
                      { _, year, month, day ->
                        searchToDelegate.value = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                        searchDateDelegate.value = ""
                      },
                      calendar.get(Calendar.YEAR),
                      calendar.get(Calendar.MONTH),
                      calendar.get(Calendar.DAY_OF_MONTH)
                  ).show()
                }
            )
          }
        }
      }
      // The keyboard is shown only while a text-field key is set. The date pickers, the keyboard's
      // own close callback, CLEAR and SEARCH all blank the key.
      if (!activeFieldDelegate.value.isBlank()) {
        // Any key not matched falls to the phone field, so "PHONE" is handled by the else branch.
        val activeValue = when (activeFieldDelegate.value) {
          "NUMBER" -> searchNumberDelegate.value
          "AMOUNT" -> searchAmountDelegate.value
          "NAME" -> searchNameDelegate.value
          else -> searchPhoneDelegate.value
        }
        // The second flag is true only for NAME and the third only for AMOUNT. The change callback
        // routes the new text by the same key lookup used to read activeValue. The last callback
        // blanks the key to close the keyboard.
        PosSearchKeyboard(
            activeValue,
            activeFieldDelegate.value == "NAME",
            activeFieldDelegate.value == "AMOUNT",
            { newValue ->
              when (activeFieldDelegate.value) {
                "NUMBER" -> searchNumberDelegate.value = newValue
                "AMOUNT" -> searchAmountDelegate.value = newValue
                "NAME" -> searchNameDelegate.value = newValue
                else -> searchPhoneDelegate.value = newValue
              }
            },
            { activeFieldDelegate.value = "" }
        )
      }
      HorizontalDivider(color = Color.DarkGray)
      Row(
          modifier = Modifier.fillMaxWidth(1.0f),
          horizontalArrangement = Arrangement.spacedBy(12.dp),
          verticalAlignment = Alignment.Top
      ) {
        // CLEAR resets the active key and all seven search values to empty strings. It leaves the
        // range toggle and the refresh counter unchanged and keeps the panel open.
        OutlinedButton(
            onClick = {
              activeFieldDelegate.value = ""
              searchNumberDelegate.value = ""
              searchDateDelegate.value = ""
              searchFromDelegate.value = ""
              searchToDelegate.value = ""
              searchAmountDelegate.value = ""
              searchNameDelegate.value = ""
              searchPhoneDelegate.value = ""
            },
            modifier = Modifier.weight(1.0f, true).height(64.dp)
        ) {
          Text(text = "CLEAR")
        }
        // SEARCH increments the counter instead of setting a flag, so its value changes on every
        // press even when the criteria are the same as last time. Weight 2 against CLEAR's 1 makes
        // it twice as wide.
        Button(
            onClick = {
              activeFieldDelegate.value = ""
              refreshDelegate.value = refreshDelegate.value + 1
              showSearchDelegate.value = false
            },
            modifier = Modifier.weight(2.0f, true).height(64.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = blue
            )
        ) {
          Text(text = "SEARCH")
        }
      }
    }
  }
}
