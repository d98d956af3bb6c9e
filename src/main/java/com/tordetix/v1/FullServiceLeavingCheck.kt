/*
 * Calls toMap whenever FullService.leaving is set, and otherwise does nothing.
 */
package com.tordetix.v1

fun fullServiceLeavingCheck(toMap: () -> Unit) {
    if (FullService.leaving) toMap()
}
