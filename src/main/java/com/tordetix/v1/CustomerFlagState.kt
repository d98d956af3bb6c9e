/*
 * Holds Compose-observable state for a customer flag: the flag JSON, an override switch and an
 * optional callback.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

class CustomerFlagState {
    var flag by mutableStateOf<JSONObject?>(null)
    var override by mutableStateOf(false)
    var ask by mutableStateOf<(() -> Unit)?>(null)
}
