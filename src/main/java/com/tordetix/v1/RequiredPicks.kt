package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Composables that read this recompose whenever it is reassigned. It starts as null.
 */
object RequiredPicks {
    /** The modifier group the editor is asked to bring forward ([syncActiveGroup]). */
    var open by mutableStateOf<Long?>(null)
}
