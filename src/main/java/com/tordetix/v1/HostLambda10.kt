/*
 * Keeps the arguments of one HostForm call and passes them on unchanged each time invoke runs, so
 * the form can be recomposed from a stored object.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Recomposition entry for HostForm.
internal class HostLambda10(
    private val title: String,
    private val onClose: () -> Unit,
    private val actionLabel: String,
    private val enabled: Boolean,
    private val onAction: () -> Unit,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        HostForm(title, onClose, actionLabel, enabled, onAction, content)
    }

}
