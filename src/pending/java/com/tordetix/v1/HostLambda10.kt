package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

// Recomposition entry for HostForm.
internal class HostLambda10(
    private val title: String,
    private val onClose: () -> Unit,
    private val actionLabel: String,
    private val enabled: Boolean,
    private val onAction: () -> Unit,
    private val content: ComposableLambdaImpl,
    private val changed: Int
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, flags: Int) {
        // Bit 0 is set on the stored changed value, and the incoming flags are ignored.
        HostForm(title, onClose, actionLabel, enabled, onAction, content, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }

}
