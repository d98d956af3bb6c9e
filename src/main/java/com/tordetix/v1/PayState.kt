package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The pay screen's composable state, grouped so it is passed as one parameter instead of many
 * loose locals.
 */
internal class PayState {
    /**
     * Each property is Compose snapshot state, so any write recomposes the readers of that
     * property.
     */
    var houseId by mutableStateOf<Long?>(null)
    var searchHouse by mutableStateOf("")
    var houseSearchMode by mutableStateOf("")
    var houseKeyboardOpen by mutableStateOf(false)
    var amount by mutableStateOf("")
    var showCustomAmount by mutableStateOf(false)
    /**
     * An int state holder keeps this count unboxed.
     */
    var splitCount by mutableIntStateOf(0)
    // Whether the card prompt has appeared.
    var sawPrompt by mutableStateOf(false)
    /** CLEAR on the custom amount: the typed amount goes. */
    fun clear() { amount = "" }
}
