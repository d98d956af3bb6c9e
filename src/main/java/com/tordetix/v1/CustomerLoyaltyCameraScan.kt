package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Loyalty camera scan: looks up the scanned member and, when a check is open, attaches the member to it. */
suspend fun customerLoyaltyCameraScan(
    db: TordetixDb, scanned: String, checkId: String?, onMember: (JSONObject) -> Unit,
    member: MutableState<JSONObject?>, msg: MutableState<String?>, busy: MutableState<Boolean>,
) {
    // Busy is cleared in every outcome. Non-conflict errors show only the text after their first
    // ": ", or the whole message if there is none.
    try {
        val m = withContext(Dispatchers.IO) { Loyalty.scan(db, scanned) }
        // The scanned member shows at once. With an open check it is replaced by the attached
        // result, and only then is onMember called.
        member.value = m; if (checkId != null) { val attached = Loyalty.attach(m.getLong("id"), db, checkId); member.value = attached; onMember(attached) }
    } catch (e: Exception) { msg.value = (if (e is LiveV2Api.Conflict) (e.message ?: e.code) else (e.message?.substringAfter(": ", e.message!!) ?: "Server not reachable")) } finally { busy.value = false }
}

/** The camera scan as [DriverContentAction] (kind 1) launches it, with the states it holds: [customerLoyaltyCameraScan]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun loyaltyCameraBlock(db: TordetixDb, scanned: String, checkId: String, onMember: (Any?) -> Unit,
    member: MutableState<Any?>, msg: MutableState<Any?>, busy: MutableState<Any?>) =
    customerLoyaltyCameraScan(db, scanned, checkId, onMember, member as MutableState<JSONObject?>, msg as MutableState<String?>,
        busy as MutableState<Boolean>)
