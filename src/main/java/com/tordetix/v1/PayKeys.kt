package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The pay panel's keys, amount tiles and status strip, and its two action colours.

/** Pay and confirm actions. */
val PayGreen = Color(0xFF157B46)

/** The chosen mode or key. */
val PayBlue = Color(0xFF1685F8)

/** A pay key: [text] on [fill] (or on white in [ink] when there is no fill); a selected key is outlined in blue. */
@Composable
fun Offers.PayKey(text: String, modifier: Modifier, fill: Color?, ink: Color, size: TextUnit, selected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = fill ?: Color.White,
        border = BorderStroke(if (selected) 3.dp else 1.dp, if (selected) PayBlue else ink.copy(alpha = 0.35f)),
    ) {
        PayKeyContent(fill, ink, size, text)()
    }
}

/** An amount tile: [label] over [amount] on [fill]; a highlighted tile is outlined in [tint]. */
@Composable
fun Offers.PayAmountTile(
    label: String, amount: String, modifier: Modifier, labelInk: Color, fill: Color, ink: Color,
    amountSize: TextUnit, tint: Color, highlighted: Boolean, onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = fill,
        border = if (highlighted) BorderStroke(3.dp, tint) else null,
    ) {
        PayAmountTileContent(label, labelInk, amount, ink, amountSize)()
    }
}

/** The payment status line: red when [alert], grey when [muted], green otherwise; [detail] below it. */
@Composable
fun Offers.PayStatusStrip(text: String, alert: Boolean, detail: String?, muted: Boolean) {
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = if (alert) Color(0xFFB42318) else if (muted) Color(0xFF39566D) else PayGreen,
    ) {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(text, color = Color.White, fontWeight = FontWeight.ExtraBold, fontSize = 16.sp)
            if (!detail.isNullOrBlank()) Text(detail, color = Color.White, fontSize = 13.sp)
        }
    }
}

/** The tip keypad: [digits] are the tip in cents, as typed from the signed slip (whole digits, at most $9,999.99). */
@Composable
fun TipPad(digits: String, onDigits: (String) -> Unit) {
    PosKeypad(digits, onDigits, allowDecimal = false, maxLen = 6)
}

/** [money] for a whole-cents Int, as the tip screens hold it. */
internal fun money(cents: Int): String = money(cents.toLong())

/** A big pay button: [text] (one or two lines) in white on [color]. */
@Composable
fun Big(text: String, color: Color, modifier: Modifier, fontSize: Int = 22, onClick: () -> Unit) = Button(
    onClick,
    modifier,
    shape = RoundedCornerShape(16.dp),
    colors = ButtonDefaults.buttonColors(containerColor = color),
) {
    Text(text, color = Color.White, fontSize = fontSize.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center,
        lineHeight = (fontSize * 1.15f).sp)
}

/** The gift-card dialog's big buttons: [Big] with its text [size]. */
@Composable
fun Offers.GiftCardsDialogBig(text: String, color: Color, modifier: Modifier, size: Int = 22, onClick: () -> Unit) =
    Big(text, color, modifier, size, onClick)
