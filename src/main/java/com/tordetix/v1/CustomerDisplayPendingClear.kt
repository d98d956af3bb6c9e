/*
 * Clears a pending stage marker once the server's stage equals its first element.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

fun clearMatchingPending(p: Pair<String, Long>?, serverStage: String, pending: MutableState<Pair<String, Long>?>) {
    if (p != null && serverStage == p.first) pending.value = null
}
