package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * Recomposition callback for [BankInHomeButton].
 */
class TablesLambda75(
    private val f0: TordetixDb,
    private val f1: Boolean,
    private val classId: Int
) {
    /**
     * Both branches make the same call.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> BankInHomeButton(f0, f1)
            else -> BankInHomeButton(f0, f1)
        }
    }
}
