/*
 * Explains what happens to the money paid when an order is cancelled, in three cases picked by
 * paid and early.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** What gets paid back, or that nothing is lost. */
internal class FutureOrdersPaidText(private val paid: Long, private val early: Boolean, private val days: Double) {
    @Composable
    operator fun invoke() {
        Text(when {
            paid <= 0 -> "Nothing was paid. The order is cancelled."
            // days is shown with one decimal in the default locale, so 4.26 shows as "4.3".
            early -> "It is " + "%.1f".format(days) + " days before: the " + AppInfo.fMoney(
                paid
            ) + " paid goes back the way it was paid (card, gift card or cash from this drawer)."
            else -> "It is less than 3 days before: the " + AppInfo.fMoney(
                paid
            ) + " deposit is KEPT (Z: deposits kept, not food sales). A manager can still refund it."
        })
    }
}
