package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The rewards member [m] picked for an order that has lines but no check yet ([CustomerHandler]'s
 * last route; read from its call): the order's lines ([ticket]) are saved as its live check
 * ([saveLiveCheck], taken by the open shift's cashier), which goes to [liveCheck], and the member
 * is put on it as on a saved order ([attachLoyalty]: [member], [banner]). A failed save is named in
 * [banner]; [busy] ends either way.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun loyaltyFlow(
    db: TordetixDb, ticket: List<Line>, prompt: MutableState<Pair<Pair<Long, String>, Boolean>?>,
    pointsA: MutableState<Double>, pointsB: MutableState<Double>, step: MutableState<String?>, posState: PosState,
    loyaltyJob: Array<Job?>, scope: CoroutineScope, extraLines: SnapshotStateList<Line>, payments: Ref.ObjectRef<Any?>,
    liveCheck: MutableState<JSONObject?>, member: MutableState<JSONObject?>, banner: MutableState<String>,
    s1: MutableState<Double?>, s2: MutableState<String?>, s3: MutableState<List<JSONObject>>,
    s4: MutableState<List<JSONObject>>, s5: MutableState<List<JSONObject>>, m: JSONObject, panels: PosPanels,
    s6: MutableState<JSONObject?>, s7: MutableState<JSONObject?>, s8: MutableState<JSONObject?>,
    s9: MutableState<JSONObject?>, s10: MutableState<List<JSONObject>>, busy: MutableState<Boolean>,
) {
    try {
        val info = JSONObject().put("employee", db.activeShift()?.employee ?: "")
        val saved = withContext(Dispatchers.IO) { saveLiveCheck(db, liveCheck.value, info, ticket.toList(), false) }
        liveCheck.value = saved
        attachLoyalty(db, saved, m, panels, member, banner)
    } catch (e: Exception) {
        banner.value = "Loyalty: " + when (e) {
            is LiveV2Api.Conflict -> e.message ?: e.code
            else -> e.message?.substringAfter(": ", e.message ?: "") ?: "Server not reachable"
        }
    } finally {
        busy.value = false
    }
}
