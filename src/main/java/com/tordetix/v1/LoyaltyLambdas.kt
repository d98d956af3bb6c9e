/*
 * Holds one shared preset drawer for each fixed piece of point-of-sale UI text, and each preset is
 * a LoyaltyLambdas instance in the companion whose classId picks a branch of invoke. Callers take
 * a preset and call it like a function, passing a String only for MESSAGE_BANNER; every other
 * branch ignores the argument. invoke emits Compose Text, or a Surface wrapping Text for the
 * banner, into whatever composable scope calls it, so the caller supplies the surrounding button,
 * row or dialog. There is no mutable state: output depends only on classId and, for the banner,
 * the argument.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared singleton composable contents (button labels and notices).
 * [classId] selects which content an instance draws.
 */
class LoyaltyLambdas(val classId: Int) {

    /**
     * Each preset is created once with the companion, so every reference to a name yields the same
     * instance. Ids 0 through 29 are each used exactly once, but id 29 has no branch of its own in
     * invoke and is drawn by the else branch.
     */
    companion object {
        val CLEAR_BUTTON = LoyaltyLambdas(1)
        val CLOSE_TEXT_BUTTON = LoyaltyLambdas(2)
        val CANCEL_TEXT_BUTTON = LoyaltyLambdas(3)
        val FULL_OUTLINED_BUTTON = LoyaltyLambdas(4)
        val CLOSE_TEXT_BUTTON_ALT = LoyaltyLambdas(5)
        val REFRESH_OUTLINED_BUTTON = LoyaltyLambdas(6)
        val CLOSE_BUTTON = LoyaltyLambdas(7)
        val NEW_CHECK_BUTTON = LoyaltyLambdas(8)
        val EDIT_OUTLINED_BUTTON = LoyaltyLambdas(9)
        val RETRY_PAYMENT_BUTTON = LoyaltyLambdas(10)
        val MESSAGE_BANNER = LoyaltyLambdas(11)
        val CANCEL_IT_OUTLINED_BUTTON = LoyaltyLambdas(12)
        val PAY_PARTIAL_BUTTON = LoyaltyLambdas(13)
        val PRINT_BUTTON = LoyaltyLambdas(14)
        val CLOSE_OUTLINED_BUTTON = LoyaltyLambdas(15)
        val EMPTY_ADJUSTMENTS_ITEM = LoyaltyLambdas(16)
        val SHOW_REPORT_BUTTON = LoyaltyLambdas(17)
        val CANCEL_TEXT_BUTTON_ALT = LoyaltyLambdas(18)
        val REPRINT_CHECK_BUTTON = LoyaltyLambdas(19)
        val ADJUST_TIP_BUTTON = LoyaltyLambdas(20)
        val REOPEN_TABLE_BUTTON = LoyaltyLambdas(21)
        val VOID_PAYMENT_BUTTON = LoyaltyLambdas(22)
        val REFUND_BUTTON = LoyaltyLambdas(23)
        val LIST_BUTTON = LoyaltyLambdas(24)
        val SYNC_LAYOUT_OUTLINED_BUTTON = LoyaltyLambdas(25)
        val CONFIRM_SYNC_LAYOUT_BUTTON = LoyaltyLambdas(26)
        val OK_OUTLINED_BUTTON = LoyaltyLambdas(27)
        /**
         * Settings uses id 0 although it is listed near the end; the order of declarations has no
         * effect, because only the number passed matters.
         */
        val SETTINGS_OUTLINED_BUTTON = LoyaltyLambdas(0)
        val ADD_TO_ORDER_BUTTON = LoyaltyLambdas(28)
        val TAKE_CUSTOMER_OFF_OUTLINED_BUTTON = LoyaltyLambdas(29)
    }

    /** Draws the content; [receiver] is the message text for [MESSAGE_BANNER] and unused otherwise. */
    @Composable
    operator fun invoke(receiver: Any?) {
        // Branches are matched on the integer alone, so any id outside 0 to 28, including 29 and
        // any unlisted value, reaches the else branch and draws the take-customer-off label.
        when (classId) {
            0 -> {
                Text("\u2699 SETTINGS", color = Color.White)
            }
            1 -> {
                Text("CLEAR", fontWeight = FontWeight.Bold)
            }
            // Ids 2, 5 and 7 draw identical plain CLOSE text, and ids 3 and 18 draw identical
            // CANCEL text. They remain separate presets, so changing one branch does not change
            // its twins.
            2 -> {
                Text("CLOSE")
            }
            3 -> {
                Text("CANCEL")
            }
            4 -> {
                Text("FULL")
            }
            5 -> {
                Text("CLOSE")
            }
            6 -> {
                Text("REFRESH", color = Color.White)
            }
            7 -> {
                Text("CLOSE")
            }
            8 -> {
                Text("+ NEW CHECK")
            }
            9 -> {
                Text("EDIT", color = Color.White)
            }
            10 -> {
                Text("RETRY PAYMENT")
            }
            11 -> {
                // The cast requires a non-null String: passing null or any other type throws here
                // during composition, so MESSAGE_BANNER callers must pass the message text.
                val msg = receiver as String
                // The banner fills the parent width, with 8 dp of space above it and 8 dp rounded
                // corners.
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = Color(0xFFFFF0C8)
                ) {
                    // Inner 12 dp padding keeps the message clear of the rounded edges.
                    Text(
                        text = msg,
                        modifier = Modifier.padding(12.dp)
                    )
                }
            }
            12 -> {
                Text("CANCEL IT", color = Color.White)
            }
            13 -> {
                Text("PAY PARTIAL")
            }
            14 -> {
                Text("PRINT", fontWeight = FontWeight.Bold)
            }
            15 -> {
                Text("CLOSE", color = Color.White)
            }
            // Unlike the button labels, this is a standalone notice with its own 16 dp padding,
            // worded as the empty state for a period with no adjustments.
            16 -> {
                Text(
                    text = "No voids, refunds or discounts for this period",
                    color = Color.White,
                    modifier = Modifier.padding(16.dp)
                )
            }
            17 -> {
                Text("SHOW REPORT")
            }
            18 -> {
                Text("CANCEL")
            }
            19 -> {
                // Ids 19 to 23 share one style: 16 sp extra-bold text limited to one line. A label
                // too long for its space, such as the reopen-table one, is cut at the line end
                // rather than wrapping.
                Text(
                    text = "REPRINT CHECK",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )
            }
            20 -> {
                Text(
                    text = "ADJUST TIP",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )
            }
            21 -> {
                Text(
                    text = "REOPEN TABLE • MANAGER",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )
            }
            22 -> {
                Text(
                    text = "VOID PAYMENT",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )
            }
            23 -> {
                Text(
                    text = "REFUND",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )
            }
            24 -> {
                // The colour comes from Look.ink rather than from a literal, unlike every other
                // coloured branch.
                Text("◀ LIST", color = Look.ink, fontWeight = FontWeight.ExtraBold)
            }
            25 -> {
                // Ids 25 and 26 are the long sync-layout labels, and 26 carries the confirming
                // wording for the same action.
                Text("SEND THIS REGISTER'S COLORS & ORDER TO ALL REGISTERS", fontWeight = FontWeight.Bold)
            }
            26 -> {
                Text("YES - ALL REGISTERS USE THIS REGISTER'S COLORS & ORDER", fontWeight = FontWeight.Bold)
            }
            27 -> {
                Text("OK", color = Color.White, fontWeight = FontWeight.Bold)
            }
            28 -> {
                Text("ADD TO THIS ORDER", fontWeight = FontWeight.ExtraBold)
            }
            else -> {
                // Reached for TAKE_CUSTOMER_OFF_OUTLINED_BUTTON and for any unmatched id, so a
                // wrong id shows this label rather than failing.
                Text("TAKE CUSTOMER OFF", color = Color.White)
            }
        }
    }
}
