package com.tordetix.v1

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

private suspend fun collectPressRelease(
    taps: MutableInteractionSource,
    enabled: Boolean,
    openDelegate: MutableState<Boolean>,
) {
    // Keeps collecting until the calling coroutine is cancelled.
    taps.interactions.collect(PosTextFieldPressCollector(openDelegate, enabled))
}
