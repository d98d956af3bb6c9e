package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

object CloudUpdate {
    /**
     * These are Compose state, so the screens showing them redraw on change.
     */
    var note by mutableStateOf("")
    var busy by mutableStateOf(false)

    // A build's display name: its label, or "C" and the build number when it has none.
    fun name(info: JSONObject): String {
        val label = info.optString("label")
        if (label.isBlank()) {
            // For example, a blank label with build 42 gives "C42". A missing build gives "C0".
            return "C${info.optInt("build")}"
        }
        return label
    }
}
