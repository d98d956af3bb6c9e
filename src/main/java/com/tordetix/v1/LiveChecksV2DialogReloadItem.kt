/*
 * Suspend function object returning the JSON that Loyalty.get gives for the stored connection and
 * id.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class LiveChecksV2DialogReloadItem(
    private val conn: LocalServerApi.Connection,
    private val id: String,
) : suspend (CoroutineScope) -> JSONObject {
    override suspend fun invoke(scope: CoroutineScope): JSONObject = Loyalty.get(conn, id)
}
