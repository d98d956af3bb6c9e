package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

// Whether the closed-tables view is shown. Kept in memory only; off by default.
object ClosedTables {
    /**
     * This is backed by Compose state, so readers recompose when it is toggled.
     */
    var open by androidx.compose.runtime.mutableStateOf(false)
}
