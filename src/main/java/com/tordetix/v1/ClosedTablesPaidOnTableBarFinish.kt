/*
 * Reads the LAN host and key settings on the IO dispatcher, fetches the loyalty record for the
 * given id over that connection, and hands it to the callback once back on the caller's context.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Any failure while loading or handing over the result is swallowed.
suspend fun paidOnTableBarFinishTask(loaded: Function1<Any?, Unit>, db: TordetixDb, id: String) {
    runCatching {
        val ac = withContext(Dispatchers.IO) {
            val host = db.getTrimmedSettingChecked("lan_host", "")
            val key = db.getTrimmedSetting("lan_key", "")
            // A blank host or key throws before any request is made, and runCatching discards the
            // error.
            if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
            Loyalty.get(LocalServerApi.Connection(host, key), id)
        }
        loaded.invoke(ac)
    }
}
