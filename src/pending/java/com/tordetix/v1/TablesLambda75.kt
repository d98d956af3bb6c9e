package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposition callback for [BankInHomeButton].
 */
class TablesLambda75(
    private val f0: TordetixDb,
    private val f1: Boolean,
    changed: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value and the constructor's changed value are not used; both branches
     * build their flags from the constant 9.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                val changedFlags = updateChangedFlags(9)
                BankInHomeButton(f0, f1, composer, changedFlags)
            }
            else -> {
                val changedFlags = updateChangedFlags(9)
                BankInHomeButton(f0, f1, composer, changedFlags)
            }
        }
    }
}
