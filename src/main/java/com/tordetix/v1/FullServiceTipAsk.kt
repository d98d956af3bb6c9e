package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

private var tipAskState by mutableStateOf<FullService.TipAsk?>(null)

/** The card payment a tip is being asked for on the tables screens; null while none. */
var FullService.tipAsk: FullService.TipAsk?
    get() = tipAskState
    set(value) { tipAskState = value }
