package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * Holds the arguments of PlusMinusActs so the call can be replayed.
 */
class PlusMinusActsContent(
    private val isPlus: Boolean,
    private val isMinus: Boolean,
) {
    @Composable
    operator fun invoke() {
        PlusMinusActs(
            isPlus,
            isMinus,
        )
    }
}
