package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** "Key card on pad": the next card sale or return is typed on the card pad instead of read from the card. */
object KeyCard {
    var on by mutableStateOf(false)
}
