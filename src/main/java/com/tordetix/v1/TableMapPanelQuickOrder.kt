/*
 * Calls the quick-order callback only when quickNow is true.
 */
package com.tordetix.v1

class TableMapPanelQuickOrder(val quickNow : Boolean, val quickOrder : () -> Unit) {
    operator fun invoke() {
        if (quickNow) quickOrder()
    }
}
