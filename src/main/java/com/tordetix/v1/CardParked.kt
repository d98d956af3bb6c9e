/*
 * Process-wide singleton holding a Compose-observable order number and an optional callback.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object CardParked {
    var orderNo by mutableStateOf<Any?>(null)
    var next: (() -> Unit)? = null
}
