package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Sends the "table ready" text on the IO dispatcher, then confirms it by name.
 */
internal suspend fun textedTableReadySync(
    db: TordetixDb,
    body: JSONObject,
    msg: MutableState<String>,
) {
    withContext(Dispatchers.IO) { textMessageLookup(db, body) }
    // The name comes from the request body, and this line runs only if the send didn't throw.
    msg.value = "✓ ${body.optString("name")} texted: table ready"
}
