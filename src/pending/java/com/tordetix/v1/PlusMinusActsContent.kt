package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Holds the arguments of PlusMinusActs so the call can be replayed with a Composer, setting bit
 * 0x1 on changed.
 */
class PlusMinusActsContent(
    private val isPlus: Boolean,
    private val isMinus: Boolean,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        PlusMinusActs(
            isPlus,
            isMinus,
            composer,
            updateChangedFlags(changed or 0x1),
            defaults,
        )
    }
}
