/*
 * Shows a two-step birthday picker in a dialog: month buttons first, then day buttons for that
 * month, and it reports the pair through onPick. A variant-0 instance draws a white rounded
 * surface and puts a variant-1 instance inside it. Both instances share the same monthDelegate, so
 * the inner picker reads and writes the state that the outer one holds. A month value of 0 means
 * no month is chosen yet; any other value is a 1-based month index. The Back button sets it to 0
 * again, and Cancel calls close.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ─── Birthday picker: month grid → day grid in a dialog ──
// Variant 0 draws the dialog surface; any other variant draws the picker inside it.
internal class BirthdayPickerDialogContent(
    private val monthDelegate: MutableIntState,
    private val onPick: (Pair<Int, Int>) -> Unit,
    private val close: () -> Unit,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        var month by monthDelegate
        // The inner instance is built anew on each composition. It keeps no state of its own, so
        // passing the same delegate is what carries the chosen month across recompositions.
        if (variant == 0) {
            Surface(
                modifier = Modifier.fillMaxWidth(0.8f),
                shape = RoundedCornerShape(16.dp),
                color = Color.White,
                content = {
                    BirthdayPickerDialogContent(monthDelegate, onPick, close, 1)()
                },
            )
        } else {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // This snapshot fixes the phase for this composition, and the title, grid and Back
                // button all follow it. The click handlers read the live delegate instead.
                val month1 = month
                val text = if (month1 == 0) "🎂 Your birthday — pick the MONTH" else "🎂 ${RewardsSignup.MONTHS[month1 - 1]} — pick the DAY"
                androidx.compose.material3.Text(
                    text = text,
                    color = ink,
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 24.sp,
                )
                val items =
                    if (month1 == 0) {
                        // Month buttons carry 1-based values. For example, the third label gives
                        // 3, so MONTHS[month1 - 1] and DAYS[month1 - 1] map it back to its entry.
                        RewardsSignup.MONTHS.mapIndexed { i, s ->
                            Pair(s, i + 1)
                        }
                    } else {
                        val thisMonth = month1 - 1
                        // The day count for the month comes from DAYS as a Number. If it is 0 or
                        // less, the range is empty and no day rows appear.
                        val intValue = ((RewardsSignup.DAYS[thisMonth]) as Number).toInt()
                        IntRange(1, intValue).map { i ->
                            Pair(i.toString(), i)
                        }
                    }
                // Months go in rows of 4 and days in rows of 8. With 31 days this gives three full
                // rows plus one row of 7.
                for (row in items.chunked(if (month1 == 0) 4 else 8)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        for ((label, value) in row) {
                            Button(
                                // First tap picks the month, second tap reports month and day.
                                onClick = { if (month == 0) month = value else onPick(month to value) },
                                modifier = Modifier.weight(1f).height(if (month1 == 0) 70.dp else 60.dp),
                                contentPadding = PaddingValues(0.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = ink),
                            ) {
                                androidx.compose.material3.Text(
                                    text = label,
                                    color = Color.White,
                                    fontWeight = FontWeight.ExtraBold,
                                )
                            }
                        }
                        // Pads a short last row with weighted spacers so its buttons keep the same
                        // width as full rows. In the 31-day case, the row of 7 gets 1 spacer.
                        for (i in 0 until if (month1 == 0) 4 - row.size else 8 - row.size) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Back appears only in the day phase. It clears the month to 0, which shows
                    // the month grid again.
                    if (month1 != 0) {
                        OutlinedButton(
                            onClick = { month = 0 },
                            modifier = Modifier.weight(1f).height(60.dp),
                            content = { androidx.compose.material3.Text(text = "Back") },
                        )
                    }
                    OutlinedButton(
                        onClick = close,
                        modifier = Modifier.weight(1f).height(60.dp),
                        content = { androidx.compose.material3.Text(text = "Cancel") },
                    )
                }
            }
        }
    }
}
