/*
 * A callable composable that picks a dialog by classId: 0 and 1 show the blocked clock-out dialog,
 * 2 and 3 the offline cloud-orders view, and any other value the gift join host.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class ClockOutLambda(
    private val db: TordetixDb,
    private val done: (String) -> Unit,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        // Negative or unknown ids also reach the else branch.
        when (classId) {
            0 -> {
                AppInfo.ClockOutBlockedDialog(db, done)
            }
            1 -> {
                AppInfo.ClockOutBlockedDialog(db, done)
            }
            2 -> {
                AppInfo.CloudOrdersOffline(db, done)
            }
            3 -> {
                AppInfo.CloudOrdersOffline(db, done)
            }
            4 -> {
                Offers.GiftJoinHost(db, done)
            }
            else -> {
                Offers.GiftJoinHost(db, done)
            }
        }
    }
}
