package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Runs one VIP scan on the IO dispatcher and stores the reply's "vip" entry,
// or null when the reply has none.
suspend fun loadVipScan(
    db: TordetixDb,
    text: String,
    vip: MutableState<JSONObject?>,
) {
    val result = withContext(Dispatchers.IO) {
        vipScanRequest(db, text)
    }
    // A missing or non-object "vip" yields null, which clears any earlier scan from the state.
    val vipObj = result.optJSONObject("vip")
    vip.value = vipObj
}
