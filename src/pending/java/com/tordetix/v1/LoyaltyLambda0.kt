package com.tordetix.v1

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

/**
 * Compose callback that draws one of two keypads with the same value, onChange and onClose.
 * classId 0 picks OfflineLoyaltyDialog and any other value picks PosPickupTimeKeypad.
 */
internal class LoyaltyLambda0(
    private val value: String,
    private val onChange: (Any?) -> Unit,
    private val onClose: Function0<Any>,
    changed: Int,
    private val classId: Int
) : Function2<Any, Any, Any> {
    override fun invoke(p0: Any, p1: Any): Any {
        // p0 must be a ComposerImpl, or this line throws ClassCastException.
        val composer = p0 as ComposerImpl
        when (this.classId) {
            0 -> {
                val changedFlags =
                    updateChangedFlags(385)
                OfflineLoyaltyDialog(
                    value,
                    onChange,
                    onClose,
                    composer,
                    changedFlags
                )
                return Unit
            }

            else -> {
                val changedFlags =
                    updateChangedFlags(385)
                PosPickupTimeKeypad(
                    value,
                    onChange,
                    onClose,
                    composer,
                    changedFlags
                )
                return Unit
            }
        }
    }
}
