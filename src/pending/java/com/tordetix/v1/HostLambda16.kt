package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import java.io.Serializable

// Recomposition entry for HostField and the brand side panel.
internal class HostLambda16 private constructor(
    private val label: String,
    private val text: String,
    private val target: Any?,
    private val hint: String,
    private val extra: Serializable,
    private val modifier: Modifier,
    private val number: Int,
    private val flags: Int,
    private val classId: Int
) : (ComposerImpl, Int) -> Unit {

    /**
     * Putting db first selects the brand panel (id 1), and BrandSide receives flags with bit 0
     * set.
     */
    constructor(
        db: TordetixDb,
        number: Int,
        label: String,
        text: String,
        hint: String,
        pair: Pair<*, *>,
        modifier: Modifier,
        flags: Int
    ) : this(label, text, db, hint, pair, modifier, number, flags, 1)

    /**
     * In the HostField variant, number carries the changed flags and flags goes through unchanged
     * as the last argument.
     */
    constructor(
        label: String,
        text: String,
        onChange: (String) -> Unit,
        hint: String,
        keys: PosKeys,
        modifier: Modifier,
        number: Int,
        flags: Int
    ) : this(label, text, onChange, hint, keys, modifier, number, flags, 0)

    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (classId) {
            // extra must be PosKeys here and a Pair for id 1. The Pair cast does not check element
            // types, so non-String elements fail only when read.
            0 -> { HostField(label, text, target as (String) -> Unit, hint, extra as PosKeys, modifier, composer, AnchoredGroupPath.updateChangedFlags(number or 1), flags) }
            else -> { Qr.BrandSide(target as TordetixDb, number, label, text, hint, extra as Pair<String, String>, modifier, composer, AnchoredGroupPath.updateChangedFlags(flags or 1)) }
        }
    }

}
