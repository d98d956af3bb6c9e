package com.tordetix.v1

/** Clear the pay-with choice. */
internal fun onePassPayHostClearPayWith() {
    // Only payWith is cleared; status, queue and other onepass fields stay.
    OnePass.payWith = null
}
