package com.tordetix.v1

import androidx.compose.runtime.Composable

class KioskUnpaidLambda0(
    private val loyalty: Loyalty,
    private val db: TordetixDb,
    private val flag: Boolean,
    private val callback: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Re-runs loyalty.Bar with the arguments captured at construction.
        loyalty.Bar(db, flag, callback)
    }
}
