package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A table taken over from another server: whose it was ([from]), the [table], the checks on it,
 * and the token of the manager who approved the takeover. Saves on those checks go out under
 * that approval until SEND makes the table this server's.
 */
class Takeover(val from: String, val table: String, val checkIds: List<String>, val approverToken: String?)

private var takeoverNow by mutableStateOf<Takeover?>(null)

/** The takeover in progress on this register; null when none. */
var FullService.takeover: Takeover?
    get() = takeoverNow
    set(value) {
        takeoverNow = value
    }
