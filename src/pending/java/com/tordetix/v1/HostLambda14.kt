package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import org.json.JSONObject

// Recomposition entry for PartyRow, MoneyUnlockRow, HostLabel and the to-go toast.
internal class HostLambda14(
    private val number: Int,
    private val classId: Int,
    private val target: Any?
) : (ComposerImpl, Int) -> Unit {

    /**
     * The changed argument is discarded, and the callback is stored as target under id 0.
     */
    constructor(number: Int, changed: Int, onSelect: (Int) -> Unit) : this(number, 0, onSelect as Any?)

    /**
     * Here number holds the changed flags, which id 3 passes on with bit 0 set.
     */
    constructor(panel: ToGoPanel, changed: Int) : this(changed, 3, panel)

    override fun invoke(composer: ComposerImpl, flags: Int) {
        when (classId) {
            // target must be a (Int) -> Unit for id 0, a JSONObject for 1 and a String for 2; a
            // mismatch throws when invoked.
            0 -> { PartyRow(number, target as (Int) -> Unit, composer, AnchoredGroupPath.updateChangedFlags(49)) }
            1 -> { AppInfo.MoneyUnlockRow(target as JSONObject, composer, AnchoredGroupPath.updateChangedFlags(number or 1)) }
            2 -> { HostLabel(target as String, composer, AnchoredGroupPath.updateChangedFlags(number or 1)) }
            else -> { (target as ToGoPanel).Toast(AnchoredGroupPath.updateChangedFlags(number or 1), composer, Modifier) }
        }
    }

}
