/*
 * Composables that render a chip's inner content from a label string and a price string. All of
 * them take the same (label, price) pair, so a caller can swap one for another. Each arranges Text
 * in a Column or Row with fixed colours, sizes and padding, and none keeps state. Several of them
 * choose their text by checking whether the label or the price is blank. OrderChipContent also
 * reads AppOrders.openTag, and PlaceChipContent takes its label colour from Look.ink.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/** Upper-cased, centred label with the price underneath. */
@Composable
fun TextChipContent(label: String, price: String) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Locale.ROOT keeps the upper-casing the same on every device locale, so a locale's own
        // casing rules cannot change the label. Text beyond two lines ends in an ellipsis.
        Text(
            label.uppercase(Locale.ROOT), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center, lineHeight = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 2,
        )
        // The price is drawn at 0.9 alpha, so it looks a little dimmer than the label above it.
        Text(price, color = Color.White.copy(alpha = 0.9f), fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

/** Online-order banner, with the place (and its price) when one is set. */
@Composable
fun OrderChipContent(label: String, price: String) {
    Column(modifier = Modifier.padding(horizontal = 9.dp, vertical = 6.dp)) {
        // This heading line always shows, with AppOrders.openTag placed between the emoji and the
        // fixed text. It sets no maxLines, so it can wrap.
        Text(
            text = "\uD83D\uDEF5 " + AppOrders.openTag + "  \u2022  online order - change items or prices on the app",
            color = Color(0xFF5B21B6), fontWeight = FontWeight.ExtraBold,
        )
        // A label that is empty or only whitespace hides the whole place line. The price in
        // brackets is added only when it is not blank, so label "Hall" with price "5" gives the
        // pin emoji, then "Hall  (5)".
        if (!label.isBlank()) {
            Text(
                text = "\uD83D\uDCCD " + label + (if (!price.isBlank()) "  (" + price + ")" else ""),
                color = Color(0xFF1556B8), fontWeight = FontWeight.Bold,
            )
        }
    }
}

/** ONE CASH PLACE PER PERSON warning chip. */
@Composable
fun WarnChipContent(label: String, price: String) {
    // A blank label shows the fixed warning. Otherwise the price becomes the text, so the label
    // only picks the case and is never shown itself.
    Text(
        text = "\u26A0  " + (if (label.isBlank()) "ONE CASH PLACE PER PERSON" else price),
        color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold,
    )
}

/** Shows the label, or the price when the label is blank. */
@Composable
fun HeadingChipContent(label: String, price: String) {
    Column {
        Text(
            if (label.isBlank()) price else label, color = Color.White, fontSize = 20.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Start,
        )
    }
}

/** Full-size row: label and price on the left, an OPEN hint on the right. */
@Composable
fun OpenRowContent(label: String, price: String) {
    // fillMaxSize makes the row take all the space the caller gives it. weight(1f) lets the text
    // column take the leftover width, which pushes the OPEN hint to the right edge.
    Row(
        modifier = Modifier.fillMaxSize().padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
            Text(
                label, color = Color(0xFF183653), fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(price, color = Color(0xFF53667E), style = MaterialTheme.typography.bodyMedium)
        }
        Text("OPEN  \u203A", color = Color(0xFF175CD3), fontWeight = FontWeight.Bold)
    }
}

/** Field label with its value, or a tap hint while the value is blank. */
@Composable
fun FieldChipContent(label: String, price: String) {
    Column(modifier = Modifier.padding(9.dp)) {
        Text(label, color = Color.LightGray, fontWeight = FontWeight.Bold)
        // The value is limited to one line. No overflow is set, so a long value is clipped rather
        // than ended with an ellipsis.
        Text(
            if (price.isBlank()) "TAP TO ENTER" else price, color = Color.White,
            fontWeight = FontWeight.SemiBold, maxLines = 1,
        )
    }
}

/** Larger field variant; the tap hint is dimmed while the value is blank. */
@Composable
fun EntryChipContent(label: String, price: String) {
    Column(
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            label, color = Color(0xFFBFCBD5), fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
        // The same blank check chooses both the text and its colour, so the hint and the dimmed
        // colour always appear together.
        Text(
            if (price.isBlank()) "TAP TO ENTER" else price,
            color = if (price.isBlank()) Color(0xFF9AA6B0) else Color.White,
            maxLines = 1, style = MaterialTheme.typography.titleLarge,
        )
    }
}

/** Label over price. */
@Composable
fun PlaceChipContent(label: String, price: String) {
    Column(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            label, color = Look.ink, fontSize = 18.sp,
            fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 2,
        )
        Text(price, color = Color(0xFF1677E0), fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
    }
}
