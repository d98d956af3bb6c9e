package com.tordetix.v1

import androidx.compose.runtime.Composable

// Composable lambda that re-enters `PhoneBookDialog` (id=0) or
// `SplitCheckDialog` (any other id) with the captured arguments.
class HostSyntheticLambda6(
    private val db: TordetixDb,
    private val prefillPhone: String,
    private val onDismiss: () -> Unit,
    private val onPay: (Any?) -> Unit,
    private val `$id`: Int
) {
    @Composable
    operator fun invoke(): Unit {
        when (`$id`) {
            // Both branches pass the same captured arguments; only the target composable differs.
            0 -> PhoneBookDialog(db, prefillPhone, onDismiss, onPay)
            else -> SplitCheckDialog(db, prefillPhone, onDismiss, onPay)
        }
        return Unit
    }
}
