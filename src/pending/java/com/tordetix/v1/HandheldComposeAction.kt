package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

/**
 * kind selects what is drawn. primary and secondary are cast per kind, and a wrong type throws
 * ClassCastException.
 */
private class HandheldComposeAction(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
) : (Any?, Any?) -> Any? {
    /**
     * For kind 4 the arguments are an index and a text. For every other kind they are a composer
     * and its flags.
     */
    override fun invoke(composerOrIndex: Any?, changedOrText: Any?): Any? {
        return when (kind) {
            0 -> {
        // The incoming flags are only type-checked. A fixed value is passed on instead.
        changedOrText as Int
        HandheldCheckOptions(primary as HandheldState, secondary as (String?) -> Unit, composerOrIndex as ComposerImpl, AnchoredGroupPath.updateChangedFlags(55))
            }
            1 -> {
        changedOrText as Int
        HandheldPaid(secondary as TordetixDb, primary as HandheldState, composerOrIndex as ComposerImpl, AnchoredGroupPath.updateChangedFlags(57))
            }
            2 -> {
        changedOrText as Int
        HoldOrderPanel(primary as (String) -> Unit, secondary as () -> Unit, composerOrIndex as ComposerImpl, AnchoredGroupPath.updateChangedFlags(49))
            }
            3 -> {
        changedOrText as Int
        ReorderHandle(primary as Modifier, secondary as (Float) -> Unit, composerOrIndex as ComposerImpl, AnchoredGroupPath.updateChangedFlags(7))
            }
            4 -> {
        val index = composerOrIndex as Int
        val text = changedOrText as String
        (primary as List<Pair<String, String>>).getOrNull(index)?.first?.takeIf { primary.size == (secondary as List<Pair<String, String>>).size && it != text }
            }
            else -> {
        changedOrText as Int
        PosAmountDisplay(primary as String, secondary as () -> Unit, composerOrIndex as ComposerImpl, AnchoredGroupPath.updateChangedFlags(49))
            }
        }
    }
}
