/*
 * Keeps one integer in Compose state, starting at zero, so composables reading it recompose when
 * it changes.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object CheckCardAlert {
    var restoreOpen by mutableStateOf(0)
}
