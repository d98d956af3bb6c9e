@file:JvmName("RequiredPicks")

package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Composables that read this recompose whenever it is reassigned. It starts as null.
 */
var open by mutableStateOf<Any?>(null)
