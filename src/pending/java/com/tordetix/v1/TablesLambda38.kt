/*
 * Recomposes TableMapPanel, passing the captured db, map and four callbacks unchanged, with the
 * composer given as p1. Each recomposition therefore sees the same captured arguments.
 */
package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import java.util.LinkedHashMap

// Restart lambda for TableMapPanel; always recomposes with a fixed set of changed flags.
class TablesLambda38(
    val db: TordetixDb,
    val map: LinkedHashMap<*, *>,
    val onOpen: MainActivityLambda106,
    val onAction: MainActivityLambda83,
    val onClose: Function0<Unit>,
    val onSelect: Function1<Any?, Unit>,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(p1: ComposerImpl, p2: Int) {
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(24585)
        TableMapPanel(db, map, onOpen, onAction, onClose, onSelect, p1, updateChangedFlags)
    }
}
