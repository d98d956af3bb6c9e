/*
 * Composable wrappers that pass the handheld state to shared print and paid controls.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

@Composable
internal fun PrintOrderSlipButton(db: TordetixDb, s: HandheldState) {
    // Prints the slip for the last check's id.
    HandheldPrintButton(db, s.lastCheckId, "🖨 PRINT ORDER SLIP", HhPurple)
}

@Composable
internal fun PaidButton(db: TordetixDb, s: HandheldState) {
    HandheldPaid(db, s)
}
