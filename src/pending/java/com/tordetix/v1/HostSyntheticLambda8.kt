package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Composer lambda shared by `WaitAddDialog` (id=0) and
// `DeviceSetupDialog` (any other id). The leading `changed` value is
// accepted but not used.
class HostSyntheticLambda8(
    changed: Int,
    private val `$id`: Int,
    private val onDismiss: () -> Unit,
    private val onSave: (Any?) -> Unit
): Function2<Any?, Any?, Unit> {

    /**
     * This three-argument form always targets `WaitAddDialog`.
     */
    constructor(changed: Int, onDismiss: () -> Unit, onSave: (Any?) -> Unit) : this(changed, 0, onDismiss, onSave)

    /**
     * The composer's int argument is unwrapped and dropped; each branch passes its own fixed flag
     * value instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Unit {
        val composer = p1 as ComposerImpl
        (p2 as kotlin.Int).toInt()
        when (`$id`) {
            0 -> HostKt.WaitAddDialog(
                AnchoredGroupPath.updateChangedFlags(7), composer, onDismiss, onSave
            )
            else -> ManagerToolsKt.DeviceSetupDialog(
                AnchoredGroupPath.updateChangedFlags(55), composer, onDismiss, onSave
            )
        }
        return Unit
    }
}
