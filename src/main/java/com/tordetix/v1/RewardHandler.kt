/*
 * Forwards the reward pick to useReward synchronously. It passes the panels, the coroutine scope,
 * the order lines and a set of reward state holders. Unlike the other handlers, it launches
 * nothing itself; the scope is handed over to useReward.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements Function1 over a JSON object, so it fits a (JSONObject) -> Unit callback slot. Every
 * field is passed through unchanged.
 */
internal class RewardHandler(private val panels: PosPanels, private val scope: CoroutineScope, private val rewardA: MutableState<kotlin.Boolean>, private val rewardB: MutableState<String?>, private val rewardC: MutableState<String?>, private val db: TordetixDb, private val lines: SnapshotStateList<Line>, private val rewardD: MutableState<kotlin.collections.Map<String, Double>?>, private val rewardE: MutableState<Set<String>>, private val rewardF: MutableState<MenuItem?>, private val rewardG: MutableState<Map<String, Double>>, private val posState: PosState, private val jobs: Array<Job?>, private val extraLines: SnapshotStateList<Line>, private val ref: Ref.ObjectRef<Any?>, private val rewardH: MutableState<JSONArray?>, private val rewardI: MutableState<String?>, private val rewardJ: MutableState<Line?>, private val rewardK: MutableState<kotlin.Boolean>, private val rewardFlag: MutableState<kotlin.Boolean>, private val rewardL: MutableState<Any?>, private val rewardM: MutableState<Any?>) : Function1<JSONObject, Unit> {
    // the picked reward itself is not passed on
    override fun invoke(m: org.json.JSONObject) {
        // The trailing empty lambda is useReward's final argument, so any call useReward makes to
        // it does nothing here.
        useReward(panels, scope, rewardA, rewardB, rewardC, db, lines, rewardD, rewardE, rewardF, rewardG, posState, jobs, extraLines, ref, rewardH, rewardI, rewardJ, rewardK, rewardFlag, rewardL, rewardM) { }
    }
}
