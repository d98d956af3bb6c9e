/*
 * Saves new lines for a check by reading its "id" and "revision" and building the lines from that
 * same check. It then passes them to Loyalty.setLines with three trailing nulls.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

internal class LiveChecksV2DialogSaveLines(
    private val conn: LocalServerApi.Connection,
    private val current: JSONObject,
    private val station: String,
    private val lines: (JSONObject) -> JSONArray,
) : suspend (CoroutineScope) -> JSONObject {
    override suspend fun invoke(scope: CoroutineScope): JSONObject =
        Loyalty.setLines(
            conn, current.getString("id"), station,
            current.getInt("revision"), lines(current),
            null, null, null,
        )
}
