/*
 * Holds fixed button labels as composable lambdas with a RowScope receiver, which matches the
 * content parameter of Material3 buttons, so callers can pass them straight in as button content.
 * Each value is built once, when the object is first accessed, and is then reused across
 * compositions. Only clockOutLabel depends on outside state. The rest draw constant text with set
 * weights and, in some cases, set colors.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Label contents for the buttons of the end-shift screen and its dialogs.
internal object EndShiftButtonContent {

    /**
     * The explicit dark color and 17 sp size override the button's content color and the default
     * text size, so this label looks the same in whatever button holds it.
     */
    val stillWorkingLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "NO – STILL WORKING (side work)",
            color = Color(0xFF14202C),
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
        )
    }

    /**
     * Reads EndShift.busy each time the lambda is composed. When it is true the label shows the
     * in-progress text, and when it is false it shows the clock-out text. At 26 sp, this is the
     * largest explicit size among these labels.
     */
    val clockOutLabel: @Composable RowScope.() -> Unit = {
        val text = if (EndShift.busy) "CLOCKING OUT…" else "⏱  CLOCK OUT"
        Text(text = text, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
    }

    /**
     * Color.White replaces the content color that the enclosing button would otherwise supply.
     */
    val closeBoldLabel: @Composable RowScope.() -> Unit = {
        Text(text = "CLOSE", color = Color.White, fontWeight = FontWeight.Bold)
    }

    /**
     * With no color set, Text uses LocalContentColor, which a Material3 button provides from its
     * own colors.
     */
    val cancelLabel1: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL")
    }

    val openAddItemsLabel: @Composable RowScope.() -> Unit = {
        Text(text = "OPEN - ADD ITEMS", fontWeight = FontWeight.Bold)
    }

    val unseatLabel: @Composable RowScope.() -> Unit = {
        Text(text = "UNSEAT - FREE THE TABLE", fontWeight = FontWeight.Bold)
    }

    /**
     * Identical to cancelLabel1, as are the other numbered cancel labels. Each is a separate
     * value, so restyling one leaves the rest unchanged.
     */
    val cancelLabel2: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL")
    }

    val newCheckLabel: @Composable RowScope.() -> Unit = {
        Text(text = "NEW CHECK FOR THIS PARTY", fontWeight = FontWeight.Bold)
    }

    val newBarTabLabel: @Composable RowScope.() -> Unit = {
        Text(text = "+ NEW BAR TAB", fontWeight = FontWeight.ExtraBold)
    }

    val closedLabel: @Composable RowScope.() -> Unit = {
        Text(text = "CLOSED", fontWeight = FontWeight.Bold)
    }

    val cancelWhiteLabel: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL", color = Color.White, fontWeight = FontWeight.Bold)
    }

    val cancelLabel3: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL")
    }

    val openTabLabel: @Composable RowScope.() -> Unit = {
        Text(text = "OPEN TAB", fontWeight = FontWeight.ExtraBold)
    }

    val cancelLabel4: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL")
    }

    val cancelLabel5: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL")
    }

    val takeOffLabel: @Composable RowScope.() -> Unit = {
        Text(text = "TAKE OFF")
    }

    val keepLabel: @Composable RowScope.() -> Unit = {
        Text(text = "KEEP")
    }

    val okLabel: @Composable RowScope.() -> Unit = {
        Text(text = "OK", fontWeight = FontWeight.ExtraBold)
    }

    val seeThemLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "SEE THEM",
            color = Color(0xFF7A4B00),
            fontWeight = FontWeight.Bold,
        )
    }

    val continueLabel: @Composable RowScope.() -> Unit = {
        Text(text = "CONTINUE")
    }

    val cancelLabel6: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL")
    }

    val closeLabel1: @Composable RowScope.() -> Unit = {
        Text(text = "CLOSE", color = Color.White)
    }

    val openLabel: @Composable RowScope.() -> Unit = {
        Text(text = "OPEN", fontWeight = FontWeight.Bold)
    }

    val changeLabel: @Composable RowScope.() -> Unit = {
        Text(text = "CHANGE", color = Color.White, fontWeight = FontWeight.Bold)
    }

    /**
     * Unlike the plain cancel labels, this one sets a light red color and a bold weight.
     */
    val cancelRedLabel: @Composable RowScope.() -> Unit = {
        Text(text = "CANCEL", fontWeight = FontWeight.Bold, color = Color(0xFFFF8A80))
    }

    val sendNowLabel: @Composable RowScope.() -> Unit = {
        Text(text = "SEND NOW", fontWeight = FontWeight.Bold, color = Color(0xFFFFD27F))
    }

    val yesSendNowLabel: @Composable RowScope.() -> Unit = {
        Text(text = "YES, SEND NOW")
    }

    val noLabel: @Composable RowScope.() -> Unit = {
        Text(text = "NO")
    }

    /**
     * Same as closeLabel1: white text at the default weight.
     */
    val closeLabel2: @Composable RowScope.() -> Unit = {
        Text(text = "CLOSE", color = Color.White)
    }

    val keepOrderLabel: @Composable RowScope.() -> Unit = {
        Text(text = "NO, KEEP THE ORDER")
    }
}
