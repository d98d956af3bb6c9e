/*
 * Holds fixed Compose content lambdas that the main activity's screens pass into buttons and lazy
 * list items, so the screen code itself carries no label text. Each value whose receiver is
 * RowScope fills the content slot of a Material 3 button, and each value whose receiver is
 * LazyItemScope is the body of one item in a lazy list. Each value is a top-level property created
 * once, so every caller shares the same lambda object. None of them reads or changes state: the
 * text and styling are fixed, and the click handling stays with whoever hosts the content.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Shared composable content for buttons and list items of the main activity screens.
 */
val mainActivitySaveNameButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "SAVE NAME")
}

/**
 * Same text as the printer-removal cancel button below, but a separate value, so editing one label
 * leaves the other unchanged.
 */
val mainActivityPrinterEditorCancelContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "CANCEL")
}

val mainActivityThermalPresetButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "TM-T20 THERMAL")
}

val mainActivityCancelEditButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "CANCEL EDIT")
}

val mainActivityStep3InfoItemContent: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider()
    Text(
        text = "STEP 3  \u2022  TEST YOUR PRINTERS",
        fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
        color = androidx.compose.ui.graphics.Color(0xFF183653),
    )
    Text(
        text = "Tap TEST PRINT. A paper test should come out of that printer.",
        color = androidx.compose.ui.graphics.Color.DarkGray,
    )
}

/**
 * This is a whole list item, so the host list emits it in place of the printer rows rather than
 * beside them.
 */
val mainActivityStep3EmptyPrinterList: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "No printers added yet. Complete steps 1 and 2 above.",
        color = androidx.compose.ui.graphics.Color.DarkGray,
    )
}

/**
 * Only the weight is set, so the size still comes from the text style the enclosing button
 * provides.
 */
val mainActivityTestPrintButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "TEST PRINT", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
}

val mainActivityServerDropdownLabelContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "SERVER ▾",
        color = androidx.compose.ui.graphics.Color.White,
    )
}

val mainActivityPrinterEditButtonLabelContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "EDIT",
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
    )
}

val mainActivityPrinterRemoveButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "REMOVE PRINTER",
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
    )
}

/**
 * bodySmall comes from the current MaterialTheme, so this note follows the theme's typography
 * while its gray color stays fixed.
 */
val mainActivityPrinterGroupsExplainItem: @Composable LazyItemScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "Printer groups and menu routing will be added later. This screen saves printer connections only.",
        style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
        color = androidx.compose.ui.graphics.Color.DarkGray,
    )
}

val mainActivityHandleManagerBackContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "DONE — BACK TO MANAGER",
        fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold,
    )
}

val mainActivityConfirmRemovePrinterButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "YES, REMOVE")
}

val mainActivityConfirmRemovePrinterCancelContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "CANCEL")
}

val mainActivityResetAllCancelContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "CANCEL — KEEP MY DATA",
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
    )
}

val mainActivityCloseStatusButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "CLOSE")
}

val mainActivityCustomAmountButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "CUSTOM AMOUNT",
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
    )
}

val mainActivityNoTipButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "NO TIP",
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
    )
}

/**
 * Unlike the two larger BACK labels below, this one keeps the default button text size.
 */
val mainActivityTipBackButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "BACK")
}

/**
 * Same content as the tip-screen back label below; the sp size grows or shrinks with the user's
 * font scale setting.
 */
val mainActivityTenderBackButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "BACK",
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}

val mainActivityTipScreenBackButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "BACK",
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * ExtraBold at 22.sp makes this the most prominent of the fixed-size labels here.
 */
val mainActivitySendToStationContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "✓ SEND",
        fontSize = 22.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}

val mainActivityStartBuyerConfirmButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "CONTINUE")
}

val mainActivityExitDisplayButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "EXIT DISPLAY")
}

/**
 * The explicit bold weight takes precedence over the weight in titleLarge, while the size and the
 * other attributes still come from that style.
 */
val mainActivityCheckoutButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "CONTINUE TO CHECKOUT",
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
        style = androidx.compose.material3.MaterialTheme.typography.titleLarge,
    )
}

/**
 * The label shows "(DEMO)" directly, so the buyer sees it as written here.
 */
val mainActivityLoyaltyYesContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "YES • LOYALTY (DEMO)",
        style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
    )
}

val mainActivityLoyaltyNoContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "NO THANKS",
        style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
    )
}

val mainActivityBuyerTipNoContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "NO TIP",
        style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
    )
}

/**
 * Bare text like this inherits the button's default text style, unlike the NO TIP label above,
 * which sets titleMedium.
 */
val mainActivityBuyerTipContinueContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "CONTINUE")
}

val mainActivityBuyerDoneReceiptContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "DONE",
        style = androidx.compose.material3.MaterialTheme.typography.titleLarge,
    )
}
