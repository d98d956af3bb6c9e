package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

/**
 * The changed argument is accepted but not stored.
 */
class TablesLambda79(
    private val tabs: ArrayList<String>,
    private val activeSection: Long,
    private val onPickItem: () -> Unit,
    private val onPickTable: (String) -> Unit,
    private val onPickSection: (Long) -> Unit,
    changed: Int
) : (Composer?, Int) -> Unit {

    override fun invoke(compose: Composer?, changed: Int) {
        // Flags for TabsList always come from the constant 1, whatever changed value invoke
        // receives.
        val changedFlags = AnchoredGroupPath.updateChangedFlags(1)
        val composer = compose as ComposerImpl
        with(composer) {
            com.tordetix.v1.TabsList(
                tabs,
                activeSection,
                onPickItem,
                onPickTable,
                onPickSection,
                composer,
                changedFlags
            )
        }
    }
}
