/*
 * Composable holder whose invoke forwards eleven stored constructor values, unchanged and in
 * declaration order, to OrdersRecallPanel.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

/**
 * Holds every argument of one OrdersRecallPanel call so that call can be repeated.
 */
class OrdersRecallPanelRestart(
    private val db: TordetixDb,
    private val onSelect: Function1<Any?, Unit>,
    private val onDismiss: Function0<Unit>,
    private val selectedIndex: Int,
    private val onRefresh: Function0<Unit>,
    private val entries: Map<String, ProtoItem>,
    private val enabled: Boolean,
    private val limit: Int,
    private val showTotals: Boolean,
    private val showSources: Boolean,
    private val compact: Boolean
) {

    @Composable
    operator fun invoke() {
        // Values pass by position, so this order must track OrdersRecallPanel's parameters; the
        // four Booleans and two Ints would swap silently if that signature were reordered.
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
            compact
        )
    }

}
