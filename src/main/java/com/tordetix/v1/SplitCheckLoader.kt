/*
 * Reads the LAN host and key settings on the IO dispatcher and fetches the check by id through
 * Loyalty.get, storing it in check. A blank setting raises an error, and any failure leaves check
 * as it was and fills msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Loads the check to split from the LAN server; failures end up in [msg]. */
internal suspend fun loadSplitCheck(
    db: TordetixDb,
    checkId: String,
    check: MutableState<JSONObject?>,
    msg: MutableState<String?>,
) {
    try {
        check.value = withContext(Dispatchers.IO) {
            val host = db.getTrimmedSetting("lan_host", "")
            val key = db.getTrimmedSetting("lan_key", "")
            if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
            Loyalty.get(LocalServerApi.Connection(host, key), checkId)
        }
    } catch (c: Throwable) {
        msg.value = FullService.error(c)
    }
}
