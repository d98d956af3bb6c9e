package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

// Discount choices entered for a gift card sale.
class GiftDiscountState {
    /**
     * Every field starts empty and is Compose state, so edits recompose readers.
     */
    var mode by mutableStateOf("")
    var custom by mutableStateOf("")
    var reason by mutableStateOf("")
    /**
     * The name works because by is a soft keyword.
     */
    var by by mutableStateOf("")          // approver
}
