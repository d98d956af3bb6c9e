package com.tordetix.v1

/** Reset onepass state when not on the Pay stage. */
internal fun onePassPayHostReset(onPay: Boolean) {
    // Leaving Pay wipes all onepass fields so no stale choice carries over.
    if (!onPay) {
      run {
      OnePass.planMsg = ""

      OnePass.payWith = null

      OnePass.customerPick = null

      OnePass.status = ""

      OnePass.fromPhone = false}

    }
}
