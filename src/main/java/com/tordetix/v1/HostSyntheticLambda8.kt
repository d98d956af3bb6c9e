package com.tordetix.v1

import androidx.compose.runtime.Composable

// Composable lambda shared by `WaitAddDialog` (id=0) and
// `DeviceSetupDialog` (any other id).
class HostSyntheticLambda8(
    private val `$id`: Int,
    private val onDismiss: () -> Unit,
    private val onSave: (Any?) -> Unit
) {

    /**
     * This two-argument form always targets `WaitAddDialog`.
     */
    constructor(onDismiss: () -> Unit, onSave: (Any?) -> Unit) : this(0, onDismiss, onSave)

    @Composable
    operator fun invoke(): Unit {
        when (`$id`) {
            0 -> WaitAddDialog(onDismiss, onSave)
            else -> DeviceSetupDialog(onDismiss, onSave)
        }
        return Unit
    }
}
