/*
 * Turns a field's interaction stream into a request to open: each Release sets openDelegate to
 * true when enabled is true. Other interactions, and disabled fields, leave it unchanged.
 */
package com.tordetix.v1

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class PosTextFieldPressCollector(
    val openDelegate: MutableState<Boolean>,
    val enabled: Boolean,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        if (value is PressInteraction.Release && enabled) {
            openDelegate.value = true
        }
    }
}
