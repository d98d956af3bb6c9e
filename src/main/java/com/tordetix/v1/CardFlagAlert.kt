package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

/** Card flag from a payment answer, shown as an alert. */
object CardFlagAlert {
var data: JSONObject? by mutableStateOf(null)   // card_flag payload
var override: String by mutableStateOf("")

fun show(f: JSONObject) {
    val flag = f.optJSONObject("card_flag") ?: return
    val intent = f.optJSONObject("intent")
    // The flag is copied, so setting cancelled leaves the payment answer's JSON unchanged.
    data = JSONObject(flag.toString()).put("cancelled", intent?.optString("status") == "DECLINED")
}
}
