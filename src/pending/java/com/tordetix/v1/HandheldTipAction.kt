package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

private class HandheldTipAction(
    private val db: TordetixDb,
    private val state: HandheldState,
    private val onBack: () -> Any?,
    private val onNext: () -> Any?,
    private val onChange: (Any?) -> Any?,
    private val changed: Int,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Both kinds do the same thing. The incoming changedFlags is only type-checked, and the stored
     * changed value is passed with its lowest bit set.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        return when (kind) {
            0 -> {
        changedFlags as Int
        HandheldTipScreen(db, state, onBack, onNext, onChange, composer as ComposerImpl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
            else -> {
        changedFlags as Int
        HandheldTipScreen(db, state, onBack, onNext, onChange, composer as ComposerImpl, AnchoredGroupPath.updateChangedFlags(changed or 1))
            }
        }
    }
}
