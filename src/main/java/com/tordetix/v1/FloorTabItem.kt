/*
 * Draws one of several small floor-view pieces, selected by classId, each built around the same
 * count value. The pieces are a bare number, a warning about card charges, a badge with the count,
 * a next-day catering banner, a RestaurantLogo, or a fire-course prompt. The count is only read,
 * never changed. The only shared state touched is FutureUi.list, which the catering banner's View
 * button sets to true. The wording in cases 1 and 3 follows count's grammatical number, and the
 * fallback asks FullService.courseName for the course label.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FloorTabItem(
    private val count: Int,
    private val classId: Int,
) {
    // classId picks which of the merged contents this instance shows
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // Shows count as a plain number with no unit or plural handling, so 0 or a
                // negative value appears as-is.
                Text(
                    text = count.toString(),
                    modifier = Modifier.padding(horizontal = 6.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            1 -> {
                // The singular and plural words are picked separately from count. With 1 the
                // sentence reads "1 card charge ... is NOT", and with 3 it reads "3 card charges
                // ... are NOT". A count of 0 also takes the plural forms.
                Text(
                    text =
                        "⚠ $count card charge" +
                            (if (count == 1) "" else "s") +
                            " made just before the restore " +
                            (if (count == 1) "is" else "are") +
                            " NOT in Tillway. Those customers WERE charged - " +
                            "never charge them again. A manager links them in " +
                            "Back Office > System.",
                    modifier = Modifier.padding(10.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }

            2 -> {
                Box(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The ✎ after the count is part of the label only; this piece attaches no
                    // click handler.
                    Text(
                        text = "👥 $count ✎",
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }

            3 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the message all the width left after the View button, so
                    // long text wraps instead of pushing the button out of the row. The plural
                    // rule matches case 1: a count of 1 gives "1 catering order" and 2 gives "2
                    // catering orders".
                    Text(
                        text = "📅 Tomorrow: $count catering order" + (if (count == 1) "" else "s") +
                            " - the prep list prints the evening before at 5 pm",
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF7A4B00),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    // Sets the shared FutureUi.list flag instead of calling back to the owner.
                    // Whatever reads that flag reacts to the press.
                    TextButton(onClick = { FutureUi.list = true }) {
                        Text("View")
                    }
                }
            }

            // Cases 4, 5 and 6 pass count straight to RestaurantLogo, which fills the padded box.
            // Cases 4 and 5 are identical, and 6 differs only by using 12 dp padding instead of
            // 14.
            4 -> {
                Box(
                    modifier = Modifier.padding(14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    RestaurantLogo(count, Modifier.fillMaxSize())
                }
            }

            5 -> {
                Box(
                    modifier = Modifier.padding(14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    RestaurantLogo(count, Modifier.fillMaxSize())
                }
            }

            6 -> {
                Box(
                    modifier = Modifier.padding(12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    RestaurantLogo(count, Modifier.fillMaxSize())
                }
            }

            else -> {
                // Any classId not matched above, including negative values, falls here. count
                // serves both as the displayed course number and as the argument to
                // FullService.courseName.
                Text(text = "FIRE COURSE $count ${FullService.courseName(count)}?")
            }
        }
    }
}
