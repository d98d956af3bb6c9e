/*
 * Resolves a picked address suggestion on the IO dispatcher, falling back to the suggestion line.
 * It then stores the result and resets the search: hits are cleared, a new session id is made and
 * no field is active.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resolveAddress(
    line: String,
    db: TordetixDb,
    id: String,
    session: String,
    addrPicked: MutableState<String?>,
    address: MutableState<String>,
    addrHits: MutableState<List<Pair<String, String>>>,
    addrSession: MutableState<String>,
    active: MutableState<String>,
) {
    val fetched = withContext(Dispatchers.IO) {
        fetchAddress(db, id, session)
    }
    // Fall back to the suggestion line when the server gives no address.
    val picked = fetched ?: line.removeSuffix(", USA")
    addrPicked.value = picked
    address.value = picked
    addrHits.value = emptyList()
    // The next search runs under a new session id.
    addrSession.value = UUID.randomUUID().toString()
    active.value = ""
}
