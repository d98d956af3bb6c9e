/*
 * Composable callable that shows one of two screens from the same three captured values: classId 0
 * renders OfflineLoyaltyDialog, and every other classId renders PosPickupTimeKeypad.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

internal class LoyaltyLambda0(
    private val value: String,
    private val onChange: (Any?) -> Unit,
    private val onClose: Function0<Any>,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        // Only classId 0 picks the dialog; any other number, including negatives, falls through to
        // the keypad with the same arguments in the same order.
        when (this.classId) {
            0 -> {
                OfflineLoyaltyDialog(
                    value,
                    onChange,
                    onClose,
                )
                return
            }

            else -> {
                PosPickupTimeKeypad(
                    value,
                    onChange,
                    onClose,
                )
                return
            }
        }
    }
}
