/*
 * Renders a payment amount as a Compose Text label in one of three fixed presentations: a padded
 * bold headline, a plain refund line, or a larger centered headline. Every branch formats raw to
 * two decimals with Locale.US.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale

// classId picks which amount label is rendered
internal class PayPanelAmountLambda(
    private val raw: Double,
    private val classId: Int
) {

    @Composable
    operator fun invoke() {
        when (classId) {

            // This is the style the keypad panel's white amount box uses. Locale.US keeps a period
            // as the decimal separator with no grouping, so raw 1234.5 renders as $1234.50.
            0 -> {
                Text(
                    String.format(
                        Locale.US,
                        "$%.2f",
                        raw
                    ),
                    modifier = Modifier.padding(8.dp),
                    color = Color(0xFF142537),
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.headlineMedium
                )
            }

            // Uses the default padding and typography, so raw 3 shows as GENERAL REFUND $3.00.
            1 -> {
                Text(
                    String.format(
                        Locale.US,
                        "GENERAL REFUND $%.2f",
                        raw
                    )
                )
            }

            else -> {
                // Any classId other than 0 or 1, negatives included, lands here, with 14 dp
                // padding and centered headlineLarge type.
                Text(
                    "$" + String.format(
                        Locale.US,
                        "%.2f",
                        raw
                    ),
                    modifier = Modifier.padding(14.dp),
                    color = Color(0xFF142537),
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
        }
    }
}
