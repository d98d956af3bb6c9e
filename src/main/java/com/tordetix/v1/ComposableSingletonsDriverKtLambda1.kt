/*
 * Holds a set of small composable UI pieces and draws one of them, chosen by the integer given to
 * the constructor. Calling invoke inside a composition reads classId and emits the matching piece.
 * Most pieces are a single Text label, some with a bold weight; a few wrap content in a Box or a
 * button. Ids 17, 18, 19 and 21 draw nothing, and any id without its own branch gets the "Name
 * (optional)" label. Because classId never changes after construction, each instance always draws
 * the same piece.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ComposableSingletonsDriverKtLambda1(private val classId: Int) {
  @Composable
  operator fun invoke() {
    // Branches are matched by value, so their out-of-order listing has no effect on which one
    // runs.
    when(classId) {
      7 -> {
        Text(text = "Reason")
      }
      0 -> {
        Text(text = "6-digit code")
      }
      12 -> {
        Text(text = "Tip amount")
      }
      1 -> {
        // The box fills the parent's full height and is at least 150 dp wide, with the OK label
        // centred in it.
        Box(modifier = Modifier.fillMaxHeight(1.0f).widthIn(min = 150.dp).padding(
            horizontal = 18.dp), contentAlignment = Alignment.Center) {
          Text(text = "OK", color = Color(0xFF6D28D9), fontWeight = FontWeight.ExtraBold,
              textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
        }
      }
      13 -> {
        Text(text = "Ordering server")
      }
      14 -> {
        Text(text = "NEW PRICE")
      }
      4 -> {
        Text(text = "TIPS & RECEIPT OPTIONS")
      }
      5 -> {
        // remember builds the click handler once, with argument 11, and reuses it on every
        // recomposition at this call site.
        val onClick = remember { EndShiftExternalSyntheticLambda1(11) }
        TextButton(onClick = onClick, content = `ComposableSingletons$ClockOutKt`.lambda_1)
      }
      16 -> {
        Text(text = "Name on the tab")
      }
      // This branch emits nothing, so this piece takes no space.
      21 -> {
      }
      6 -> {
        Text(text = "OPEN TABLES \u2014 CAN'T CLOCK OUT", fontWeight = FontWeight.ExtraBold)
      }
      2 -> {
        Text(text = "DESCRIPTION (prints in the kitchen)")
      }
      25 -> {
        Text(text = "Email (optional) - booking + reminder")
      }
      18 -> {
      }
      22 -> {
        Text(text = "DEPOSIT (MANAGER)")
      }
      24 -> {
        Text(text = "Mobile phone")
      }
      10 -> {
        Text(text = "READY", modifier = Modifier.padding(14.dp), color = Color.White, fontSize =
            26.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center)
      }
      28 -> {
        Text(text = "Card number or customer's phone")
      }
      20 -> {
        Text(text = "NEW BAR TAB", fontWeight = FontWeight.ExtraBold)
      }
      17 -> {
      }
      27 -> {
        Text(text = "Notes (people, set-up, allergies)")
      }
      19 -> {
      }
      15 -> {
        Text(text = "NEW NAME")
      }
      11 -> {
        Text(text = "Manager PIN")
      }
      3 -> {
        val onClick = remember { EndShiftExternalSyntheticLambda1(10) }
        // The button spans the full width and is 64 dp tall, below an 8 dp top gap, with a white
        // container.
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth(1.0f).padding(top = 8.dp).height(64.dp), colors = ButtonDefaults.buttonColors(containerColor = Color.White), content = `ComposableSingletons$CashPlaceKt`.lambda_1)
      }
      9 -> {
        Text(text = "Scan the coupon or tap to type the code")
      }
      8 -> {
        Text(text = "COUPON", fontWeight = FontWeight.ExtraBold)
      }
      26 -> {
        Text(text = "Delivery address")
      }
      23 -> {
        Text(text = "Name")
      }
      else -> {
        // Reached by any id without its own branch, for example 29 or a negative id.
        Text(text = "Name (optional)")
      }
    }
  }
}
