/*
 * Renders one of several fixed dialog texts as Compose Text, picked by the variant index, with
 * each wording switched by the toDriver flag; the typealias reuses the class for counter and
 * clear-confirmation labels.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** Dialog texts whose wording depends on [toDriver]; [variant] picks which text is shown. */
class DriverModeSwitchContent(
    private val variant: Int,
    private val toDriver: Boolean
) {
    @Composable
    operator fun invoke() {
        // Indexes 0 to 4 select a fixed text; any other value, negative ones included, falls
        // through to the boxed button label.
        when (variant) {
            // Only this title variant uses extra-bold weight.
            0 -> Text(
                if (toDriver) "\uD83D\uDE9A Make this phone a DRIVER phone" else "📋 Use this phone to take orders",
                fontWeight = FontWeight.ExtraBold
            )

            1 -> Text(if (toDriver) "MY BANK \u2022 BANK OUT" else "BANK IN")

            2 -> Text(if (toDriver) "RENAME CATEGORY" else "RENAME MENU GROUP")

            3 -> Text(if (toDriver) "ORDER CANNOT BE CLEARED" else "CLEAR CURRENT ORDER?")

            4 -> Text(
                if (toDriver) "This order was sent to the kitchen or has a payment. Use CHECK OPTIONS \u2192 VOID ORDER (MANAGER) instead."
                else "Remove all items from this unpaid, unsent order? You will remain in Order Entry."
            )

            else -> Box(contentAlignment = Alignment.Center) {
                // The label is always white and bold, whatever the flag.
                Text(
                    if (toDriver) "\u2713 YES" else "NO",
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/** The counter's and the clear confirmation's button texts are the same labels. */
typealias CounterTablesButtonContent = DriverModeSwitchContent
