/*
 * Keeps OnePass.status as DUE:<cents>:<paid or reward>, or empty once nothing is owed, and
 * refreshes the cents while payments are still pending.
 */
package com.tordetix.v1

import kotlinx.coroutines.delay

/** After a payment or reward lands, settle status with the remaining due. */
internal suspend fun onePassPayHostStatusDue(busy: Boolean, dueCents: Long) {
    val st = OnePass.status
    if (OnePass.queue.isNotEmpty() || !(!busy && (st == "PAYING" || st == "REWARD_DONE"))) {
      if (st.startsWith("DUE:")) {
        // For example, DUE:500:paid with 300 still due becomes DUE:300:paid, and with nothing due
        // the status clears.
        val d = if (dueCents > 0) ("DUE:" + dueCents + ":" + st.substringAfterLast(":")) else ""
        if (d != st) OnePass.status = d
      }
      return
    }
    delay(600)
    val d = if (dueCents > 0) ("DUE:" + dueCents + ":" + (if (st == "PAYING") "paid" else "reward")) else ""
    OnePass.status = d
}
