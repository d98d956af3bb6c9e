package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class KioskUnpaidLambda0(
    private val loyalty: Loyalty,
    private val db: TordetixDb,
    private val flag: Boolean,
    private val callback: (Any?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed2: Int) {
        // Re-runs loyalty.Bar with the arguments captured at construction, ignoring changed2 and
        // setting bit 1 on the stored flags.
        val updated = updateChangedFlags(changed or 1)
        loyalty.Bar(db, flag, callback, composer, updated)
    }
}
