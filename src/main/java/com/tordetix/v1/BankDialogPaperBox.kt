/*
 * Shows the receipt area and the customer button label of the bank dialog, and both read the same
 * report state. The paper box shows the report's receipt lines, or its checkout text if no lines
 * can be built, or the given bank text while there is no report. The label is built from the saved
 * loyalty phone on large layouts and from the report's customer fields on small ones.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import org.json.JSONObject

// Prefer the report's paper lines; fall back to the checkout text when there are none
@Composable
fun BankDialogPaperBox(
  modifier: Modifier,
  report: MutableState<JSONObject?>,
  small: Boolean,
  bankText: String,
) {
  // Background goes before padding so the grey fill covers the 10dp inset, and scrolling comes
  // last so long content scrolls inside that inset.
  Box(
    modifier
      .background(Color(0xFFF3F4F6), RoundedCornerShape(10.dp))
      .padding(10.dp)
      .verticalScroll(rememberScrollState()),
    contentAlignment = Alignment.TopStart,
  ) {
    val r = report.value
    if (r != null) {
      // paper ends up null when "lines" is missing or not an array, or when fromLines returns
      // null, and then the checkout text is shown instead.
      val lines = r.optJSONArray("lines")
      val paper = lines?.let { OutPaper.fromLines(it, "") }
      if (paper != null) {
        Offers.PaperView(paper, Modifier.fillMaxWidth(1f))
      } else {
        Text(FullService.checkoutText(r), color = Color(0xFF111827), fontSize = 15.sp, fontFamily = FontFamily.Monospace)
      }
    } else {
      // With no report yet, the plain bank text is shown and uses a slightly smaller font on
      // compact layouts.
      Text(
        bankText,
        color = Color(0xFF111827),
        fontSize = if (small) 13.sp else 14.sp,
        fontFamily = FontFamily.Monospace,
      )
    }
  }
}

// Label of the add-customer button: the saved loyalty phone, or the card (name/phone/points) from the report.
@Composable
fun RowScope.BankDialogAddCustomer(
  small: Boolean,
  state: PosState,
  report: MutableState<JSONObject?>,
) {
  // The data source depends on small, not on which data exists: large layouts ignore report, and
  // small layouts ignore the saved phone.
  val headerBtnLabel =
    if (!small) {
      val ph = state.offlineLoyaltyPhone
      if (ph.isNullOrBlank()) {
        "⭐ ADD CUSTOMER"
      } else {
        // Ten-character values are shown as, for example, 1234567890 → "(123) 456-7890", and any
        // other length is shown unchanged.
        val formatted = if (ph.length == 10) "(${ph.take(3)}) ${ph.substring(3, 6)}-${ph.takeLast(4)}" else ph
        "⭐ $formatted • points later"
      }
    } else {
      val cust = report.value
      if (cust != null) {
        // optString gives "" for a missing phone, and a blank name falls back to that formatted
        // phone, so the label can end up as "⭐  • 0 pts".
        val ph = cust.optString("phone")
        val formatted = if (ph.length == 10) "(${ph.take(3)}) ${ph.substring(3, 6)}-${ph.takeLast(4)}" else ph
        val nm = cust.optString("name").ifBlank { formatted }
        // optInt returns 0 when points is missing or not a number.
        val pts = cust.optInt("points")
        "⭐ $nm • $pts pts"
      } else {
        "⭐ ADD CUSTOMER"
      }
    }
  // The larger title style depends only on whether a report exists, and the label is kept to one
  // ellipsized line so it never wraps inside the row.
  Text(
    headerBtnLabel,
    color = Color(0xFFB7791F),
    style = if (report.value != null) MaterialTheme.typography.titleSmall else MaterialTheme.typography.labelMedium,
    fontWeight = FontWeight.ExtraBold,
    maxLines = 1,
    softWrap = false,
    overflow = TextOverflow.Ellipsis,
  )
}
