/*
 * Clears FullService.quickOrder, but only while FullService.byJob is true.
 */
package com.tordetix.v1

fun fullServiceQuickOrderReset() {
    if (FullService.byJob) FullService.quickOrder = false
}
