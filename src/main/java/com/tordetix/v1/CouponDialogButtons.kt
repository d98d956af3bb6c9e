/*
 * Supplies a coupon-style dialog's buttons as a composable, with classId choosing which buttons
 * appear and how each one reaches close. Most branches wrap close in a
 * CouponsKtExternalSyntheticLambda0, and its case number decides whether a click first checks or
 * resets the shared busy state. Each handler is kept by remember keyed on close, so recomposition
 * reuses it until close changes.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CouponDialogButtons(
    private val close: () -> Unit,
    private val busy: MutableState<Any?>,
    private val classId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId) {
            0 -> {
                TextButton(
                    onClick = close,
                    enabled = !AppInfo.`CouponDialog$lambda$13`(busy),
                    content = `ComposableSingletons$CouponsKt`.lambda_1
                )
            }

            1 -> {
                val function1 = remember(close) {
                    HostLambda11(2, close)
                }
                // The cast needs busy to hold a Boolean; null or any other value throws during
                // composition.
                TextButton(onClick = function1, enabled = !(busy.value as Boolean), content = ComposableSingletonsDriver.lambda_13)
            }

            2 -> {
                val function1 = remember(close) {
                    // Case 9 ignores the click while busy is true, so this button stays enabled
                    // but does nothing during work.
                    CouponsKtExternalSyntheticLambda0(close, busy, 9)
                }
                TextButton(onClick = function1, content = ComposableSingletons.LiveChecksV2Kt.lambda_22)
            }

            3 -> {
                val function1 = remember(close) {
                    // Case 12 empties busy to "" before closing; this is the only branch drawn as
                    // a filled 64 dp Button.
                    CouponsKtExternalSyntheticLambda0(close, busy, 12)
                }
                Button(onClick = function1, modifier = Modifier.height(64.dp), content = `ComposableSingletons$MainActivityKt`.lambda_43)
            }

            4 -> {
                val function1 = remember(close) {
                    CouponsKtExternalSyntheticLambda0(close, busy, 17)
                }
                TextButton(onClick = function1, content = `ComposableSingletons$TablesKt`.lambda_39)
            }

            5 -> {
                val function1 = remember(close) {
                    // Case 18 makes the first click clear a non-null busy value, and only a click
                    // on an already empty state closes.
                    CouponsKtExternalSyntheticLambda0(close, busy, 18)
                }
                TextButton(onClick = function1) { BankDialogSlotContent(busy, 14)() }
            }

            6 -> {
                val function1 = remember(close) {
                    CouponsKtExternalSyntheticLambda0(close, busy, 19)
                }
                TextButton(onClick = function1, content = `ComposableSingletons$TablesKt`.lambda_28)
            }

            else -> {
                // Two buttons sit 6 dp apart; cases 20 and 21 both close only when busy holds
                // false.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                    val function1 = remember(close) {
                        CouponsKtExternalSyntheticLambda0(close, busy, 20)
                    }
                    TextButton(onClick = function1, content = `ComposableSingletons$TablesKt`.lambda_37)
                    val function12 = remember(close) {
                        CouponsKtExternalSyntheticLambda0(close, busy, 21)
                    }
                    TextButton(onClick = function12, content = `ComposableSingletons$TablesKt`.lambda_38)
                }
            }
        }
    }
}
