/*
 * Holds fixed text labels as top-level composable lambdas. Most take a RowScope receiver, so they
 * fit a Row-based content slot such as a Material3 button's. Two take a LazyItemScope receiver, so
 * each can serve as a single item in a lazy list. Each value is initialized once and reused, so
 * callers pass the same lambda instead of building a new one. The labels share no state and need
 * no call order.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The color is fixed to white, so this label ignores the content color that an unstyled Text would
 * inherit from its container.
 */
val outlinedCancelLabel: @Composable RowScope.() -> Unit = {
    Text("CANCEL", color = Color.White, fontWeight = FontWeight.Bold)
}

/**
 * The leading FF byte of this ARGB literal makes the color fully opaque.
 */
val rejectLabel: @Composable RowScope.() -> Unit = {
    Text("REJECT", color = Color(0xFFB3261E))
}

val editLabel: @Composable RowScope.() -> Unit = {
    Text("EDIT")
}

val closeLabel: @Composable RowScope.() -> Unit = {
    Text("CLOSE")
}

/**
 * The embedded newline splits the label over two lines. A 17.sp line height, just above the 16.sp
 * font size, keeps the lines close, and center alignment lines them up.
 */
val openFoodLabel: @Composable RowScope.() -> Unit = {
    Text(
        "+ OPEN\nFOOD",
        fontSize = 16.sp,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Center,
        lineHeight = 17.sp
    )
}

val cancelLabel: @Composable RowScope.() -> Unit = {
    Text("CANCEL", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
}

val okLabel: @Composable RowScope.() -> Unit = {
    Text("OK", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
}

/**
 * Labels with no explicit color or size take the content color and text style supplied by the
 * surrounding component.
 */
val textCancelLabel: @Composable RowScope.() -> Unit = {
    Text("CANCEL")
}

val menuLabel: @Composable RowScope.() -> Unit = {
    Text("\u2630 MENU", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
}

val outlinedCloseLabel: @Composable RowScope.() -> Unit = {
    Text("CLOSE", fontWeight = FontWeight.Bold)
}

val leftArrowLabel: @Composable RowScope.() -> Unit = {
    Text("\u25c0", fontSize = 20.sp)
}

val rightArrowLabel: @Composable RowScope.() -> Unit = {
    Text("\u25b6", fontSize = 20.sp)
}

val todayLabel: @Composable RowScope.() -> Unit = {
    Text("TODAY", fontWeight = FontWeight.Bold)
}

val loadingItem: @Composable LazyItemScope.() -> Unit = {
    Text("Loading\u2026", color = Color(0xFF53667E))
}

val nothingClosedItem: @Composable LazyItemScope.() -> Unit = {
    Text("Nothing closed on this day.", color = Color(0xFF53667E))
}

/**
 * The escape is a surrogate pair, so it encodes one character stored as two UTF-16 units. Two
 * spaces follow it before the word.
 */
val printLabel: @Composable RowScope.() -> Unit = {
    Text("\ud83d\udda8  PRINT", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
}

val doneLabel: @Composable RowScope.() -> Unit = {
    Text("DONE", fontWeight = FontWeight.ExtraBold)
}

/**
 * Differs from clearLabel and clearKeyLabel only in styling; the three are separate values.
 */
val clearTextLabel: @Composable RowScope.() -> Unit = {
    Text("CLEAR", color = Color(0xFFFF8A80), fontWeight = FontWeight.Bold)
}

val spaceLabel: @Composable RowScope.() -> Unit = {
    Text("SPACE")
}

val backspaceLabel: @Composable RowScope.() -> Unit = {
    Text("\u232b")
}

val clearLabel: @Composable RowScope.() -> Unit = {
    Text("CLEAR")
}

val dotComKeyLabel: @Composable RowScope.() -> Unit = {
    Text(".com", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
}

val spaceKeyLabel: @Composable RowScope.() -> Unit = {
    Text("SPACE", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
}

val clearKeyLabel: @Composable RowScope.() -> Unit = {
    Text("CLEAR", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
}

val doneKeyLabel: @Composable RowScope.() -> Unit = {
    Text("DONE", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
}

val okBoldLabel: @Composable RowScope.() -> Unit = {
    Text("OK", fontWeight = FontWeight.Bold)
}

val tryItLabel: @Composable RowScope.() -> Unit = {
    Text("YES, TRY IT", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
}

val notNowLabel: @Composable RowScope.() -> Unit = {
    Text("NOT NOW", fontSize = 17.sp, fontWeight = FontWeight.Bold)
}

val orderAgainLabel: @Composable RowScope.() -> Unit = {
    Text("ORDER THIS AGAIN", fontWeight = FontWeight.ExtraBold)
}

val printBoldLabel: @Composable RowScope.() -> Unit = {
    Text("PRINT", fontWeight = FontWeight.Bold)
}
