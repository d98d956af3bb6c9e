package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/** A centred bold label on a key or tile that shrinks until it fits: it starts at [size] (16sp
 *  when unspecified) and steps down by a tenth, to no less than 8sp, while the text overflows
 *  the space or [maxLines]. */
@Composable
fun FitText(
    text: String,
    size: TextUnit,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    decoration: TextDecoration? = null,
    background: Color = Color.Unspecified,
    alignment: TextAlign = TextAlign.Center,
) {
    val start = if (size.isSpecified) size else 16.sp
    var fontSize by remember(text, start, maxLines) { mutableStateOf(start) }
    Text(
        text, if (background.isSpecified) modifier.background(background) else modifier, color = color, fontSize = fontSize, fontWeight = FontWeight.ExtraBold,
        textAlign = alignment, textDecoration = decoration, lineHeight = fontSize * 1.1f,
        maxLines = maxLines, softWrap = maxLines > 1, overflow = TextOverflow.Clip,
        onTextLayout = { layout ->
            if ((layout.didOverflowWidth || layout.didOverflowHeight) && fontSize.value > 8f)
                fontSize = (fontSize.value * 0.9f).coerceAtLeast(8f).sp
        },
    )
}

/** [FitText] as the modifier lists call it. */
@Composable
fun Offers.FitText(
    text: String,
    size: TextUnit,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    decoration: TextDecoration? = null,
) = com.tordetix.v1.FitText(text, size, modifier, color, maxLines, decoration)

/** [FitText] with its own [background] and [alignment], from the default size, as the
 *  [FitTextAction] restart lambda calls it again. */
@Composable
fun Offers.FitText(
    text: String, color: Color, modifier: Modifier, background: Color, alignment: TextAlign, decoration: TextDecoration?,
) = com.tordetix.v1.FitText(text, TextUnit.Unspecified, modifier, color, 1, decoration, background, alignment)
