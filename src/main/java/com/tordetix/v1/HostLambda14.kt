package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.json.JSONObject

// Recomposition entry for PartyRow, MoneyUnlockRow, HostLabel and the to-go toast.
internal class HostLambda14(
    private val number: Int,
    private val classId: Int,
    private val target: Any?
) {

    /**
     * The callback is stored as target under id 0.
     */
    constructor(number: Int, onSelect: (Int) -> Unit) : this(number, 0, onSelect as Any?)

    constructor(panel: ToGoPanel) : this(0, 3, panel)

    @Composable
    operator fun invoke() {
        when (classId) {
            // target must be a (Int) -> Unit for id 0, a JSONObject for 1 and a String for 2; a
            // mismatch throws when invoked.
            0 -> { PartyRow(number, target as (Int) -> Unit) }
            1 -> { AppInfo.MoneyUnlockRow(target as JSONObject) }
            2 -> { HostLabel(target as String) }
            else -> { (target as ToGoPanel).Toast(Modifier) }
        }
    }

}
