/*
 * A Compose-observed integer counter, starting at 0, shared app-wide.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

object CloudPairing {
    var version by mutableIntStateOf(0)
}
