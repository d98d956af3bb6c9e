/*
 * Holds Compose-observed state: an open flag and the current check JSON, null when none.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

object DispatchUi {
    var open by mutableStateOf(false)
    var openCheck by mutableStateOf<JSONObject?>(null)
}
