/*
 * Suspend function object giving back whatever JSONArray Loyalty.list returns for the stored
 * connection.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

internal class LiveChecksV2DialogSaveLinesList(
    private val conn: LocalServerApi.Connection,
) : suspend (CoroutineScope) -> JSONArray {
    override suspend fun invoke(scope: CoroutineScope): JSONArray = Loyalty.list(conn)
}
