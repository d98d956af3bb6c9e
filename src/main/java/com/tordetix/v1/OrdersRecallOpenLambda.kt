/*
 * Bundles everything needed to open one recalled order into a no-argument callable that can serve
 * as a click handler.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class OrdersRecallOpenLambda(
    private val canOpen: Boolean,
    private val orderId: String?,
    private val position: Int,
    private val scope: CoroutineScope,
    private val firstPanelState: MutableState<*>,
    private val secondPanelState: MutableState<*>,
    private val thirdPanelState: MutableState<*>,
    private val onOpen: (Any?) -> Unit,
    private val db: TordetixDb,
    private val fourthPanelState: MutableState<*>
) : () -> Unit {

    override fun invoke() {
        // This does nothing unless canOpen is true; when it is true, orderId must be non-null or
        // the !! throws, and the last argument passed is always false.
        if (canOpen) ordersRecallPanelOpen(position, firstPanelState, secondPanelState, thirdPanelState, fourthPanelState, db, orderId!!, onOpen, scope, false)
    }

}
