package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

private var splitLineState by mutableStateOf<Line?>(null)

/** The ticket line being split on the tables screens; null while none. */
var FullService.splitLine: Line?
    get() = splitLineState
    set(value) { splitLineState = value }
