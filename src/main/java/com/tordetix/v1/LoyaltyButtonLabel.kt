/*
 * Maps integer loyalty button ids to the text drawn inside a button row. LoyaltyButtonLabel looks
 * the id up in a fixed array of composable lambdas, and each lambda calls one small label function
 * that sets the text, weight, color and size before delegating to a single Text wrapper. The array
 * position is the id, so the table's order is the contract between callers and labels, and any id
 * missing from the table renders OK.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Inlined without lambda parameters, hence the suppressed warning. Any style argument left at its
 * default (null weight, Unspecified color and size) makes Text take that property from the
 * surrounding text style and content color, so a label differs from the button's own styling only
 * in the overrides it passes. The RowScope receiver is unused in the body; it only limits calls to
 * row content.
 */
@Suppress("NOTHING_TO_INLINE")
@Composable
private inline fun RowScope.LoyaltyLabel(
    text: String,
    fontWeight: FontWeight? = null,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    Text(text, color = color, fontSize = fontSize, fontWeight = fontWeight)
}

/**
 * The label functions are PascalCase like other composables, which the naming check would
 * otherwise flag. Labels that pass Color.White ignore the inherited content color, and the rest
 * follow it.
 */
@Suppress("FunctionName")
@Composable private fun RowScope.LabelSave()    { LoyaltyLabel("SAVE", FontWeight.ExtraBold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelCancel()  { LoyaltyLabel("CANCEL") }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelOk()      { LoyaltyLabel("OK") }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelClose()   { LoyaltyLabel("CLOSE", color = Color.White) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelBack()    { LoyaltyLabel("BACK", color = Color.White) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelBackToList()  { LoyaltyLabel("‹ BACK TO LIST", color = Color.White) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelSetTip()  { LoyaltyLabel("SET TIP") }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelShowAll() { LoyaltyLabel("SHOW ALL", color = Color.White) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelSaveHouseAccount() { LoyaltyLabel("SAVE HOUSE ACCOUNT", FontWeight.Bold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelClockInAndStart() { LoyaltyLabel("CLOCK IN & START", FontWeight.Bold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelViewPrintHouseAccountStatement() { LoyaltyLabel("VIEW / PRINT ACCOUNT STATEMENT (80 COLUMNS)") }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelSaveNameAndPhone() { LoyaltyLabel("SAVE NAME / PHONE", FontWeight.Bold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelContinue() { LoyaltyLabel("CONTINUE", FontWeight.ExtraBold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelNotNow() { LoyaltyLabel("NOT NOW", FontWeight.Bold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelNoThanks() { LoyaltyLabel("NO THANKS") }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelNotYouEnterDifferentNumber() { LoyaltyLabel("Not you? Enter a different number") }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelScanQrCode() { LoyaltyLabel("📷 SCAN QR", FontWeight.Bold, fontSize = 20.sp) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelReEnterNumber() { LoyaltyLabel("RE-ENTER NUMBER") }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelSearch() { LoyaltyLabel("🔍 SEARCH", FontWeight.Bold) }
/**
 * Arguments here are positional: null is the font weight and Color.White is the color, so
 * reordering LoyaltyLabel's parameters would change this label.
 */
@Suppress("FunctionName")
@Composable private fun RowScope.LabelResultsSwapEdit() { LoyaltyLabel("⇄", null, Color.White) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelFind() { LoyaltyLabel("FIND", FontWeight.ExtraBold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelJoinRewards() { LoyaltyLabel("JOIN REWARDS", FontWeight.ExtraBold, fontSize = 22.sp) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelSkip() { LoyaltyLabel("SKIP", FontWeight.Bold, fontSize = 20.sp) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelAddTicket() { LoyaltyLabel("ADD TO THIS ORDER", FontWeight.ExtraBold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelJoinAndAddTicket() { LoyaltyLabel("JOIN & ADD TO ORDER", FontWeight.ExtraBold) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelChangeCustomer() { LoyaltyLabel("CHANGE CUSTOMER", color = Color.White) }
@Suppress("FunctionName")
@Composable private fun RowScope.LabelContinueFont22() { LoyaltyLabel("CONTINUE", FontWeight.ExtraBold, fontSize = 22.sp) }

/**
 * The index equals the button id, 0 through 29, so inserting or removing an entry shifts every
 * later id, while appending keeps existing ids stable. Several ids share a label: 0, 4 and 23 all
 * show CLOSE, and 8, 9 and 11 all read CONTINUE, with 11 drawn at 22sp. For example, id 17 renders
 * the bold 20sp SCAN QR label.
 */
private val LoyaltyButtonIdLabels: Array<@Composable RowScope.() -> Unit> = arrayOf<@Composable RowScope.() -> Unit>(
    { LabelClose() },                           // 0
    { LabelSave() },                            // 1
    { LabelBack() },                            // 2
    { LabelBackToList() },                      // 3
    { LabelClose() },                           // 4
    { LabelSearch() },                          // 5
    { LabelShowAll() },                         // 6
    { LabelSaveNameAndPhone() },                // 7
    { LabelContinue() },                        // 8
    { LabelContinue() },                        // 9
    { LabelNotNow() },                          // 10
    { LabelContinueFont22() },                  // 11
    { LabelNotYouEnterDifferentNumber() },      // 12
    { LabelJoinRewards() },                     // 13
    { LabelChangeCustomer() },                  // 14
    { LabelReEnterNumber() },                   // 15
    { LabelNoThanks() },                        // 16
    { LabelScanQrCode() },                      // 17
    { LabelSkip() },                            // 18
    { LabelFind() },                            // 19
    { LabelResultsSwapEdit() },                 // 20
    { LabelAddTicket() },                       // 21
    { LabelJoinAndAddTicket() },                // 22
    { LabelClose() },                           // 23
    { LabelClockInAndStart() },                 // 24
    { LabelViewPrintHouseAccountStatement() },  // 25
    { LabelSaveHouseAccount() },                // 26
    { LabelSetTip() },                          // 27
    { LabelCancel() },                          // 28
    { LabelOk() },                              // 29
)

/**
 * Draws the label for buttonId inside the caller's row. getOrNull returns null for negative ids
 * and for ids of 30 or more, so both -1 and 30 end up showing OK, the same text as id 29.
 */
@Composable fun RowScope.LoyaltyButtonLabel(buttonId: Int) {
    // Ids outside the table fall back to the OK label.
    val label = LoyaltyButtonIdLabels.getOrNull(buttonId)
    // label(this) invokes the stored extension lambda with this row as its receiver.
    if (label != null) label(this) else LabelOk()
}
