package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Holds every argument of one OrdersRecallPanel call so that call can be repeated with a new
 * composer.
 */
class OrdersRecallPanelRestart(
    private val db: TordetixDb,
    private val onSelect: Function1<Any?, Unit>,
    private val onDismiss: Function0<Unit>,
    private val selectedIndex: Int,
    private val onRefresh: Function0<Unit>,
    private val entries: Map<*, *>,
    private val enabled: Boolean,
    private val limit: Int,
    private val showTotals: Boolean,
    private val showSources: Boolean,
    private val compact: Boolean,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Bit 0 of changed is forced on before updateChangedFlags. defaults passes through
        // unchanged, and changedFlags is unused.
        OrdersRecallPanel(
            db,
            onSelect,
            onDismiss,
            selectedIndex,
            onRefresh,
            entries,
            enabled,
            limit,
            showTotals,
            showSources,
            compact,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }

}
