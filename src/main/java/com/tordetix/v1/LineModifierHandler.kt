/*
 * Reacts to a line being chosen for modifier editing. It marks the screen busy and then runs
 * lineSelectFlow in a coroutine. The item id, line id and label go along with the loyalty and
 * staging state that flow needs.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Implements Function3, so it can stand wherever a (Long, String, String) -> Unit callback is
 * expected.
 */
internal class LineModifierHandler(private val busy: MutableState<Boolean>, private val customer: MutableState<JSONObject?>, private val loyaltyMessage: MutableState<String>, private val loyaltyBusy: MutableState<Boolean>, private val loyaltyPrompt: MutableState<Pair<Pair<Long, String>, Boolean>?>, private val pointsA: MutableState<Double>, private val pointsB: MutableState<Double>, private val stage1: MutableState<Double?>, private val stage2: MutableState<String?>, private val stage3: MutableState<kotlin.collections.List<org.json.JSONObject>>, private val stage4: MutableState<kotlin.collections.List<org.json.JSONObject>>, private val stage5: MutableState<kotlin.collections.List<org.json.JSONObject>>, private val stage6: MutableState<org.json.JSONObject?>, private val lines: SnapshotStateList<Line>, private val extraLines: SnapshotStateList<Line>, private val posState: PosState, private val db: TordetixDb, private val ref: Ref.ObjectRef<Any?>, private val scope: CoroutineScope, private val jobs: Array<Job?>) : Function3<Long, String, String, Unit> {
    override fun invoke(id: kotlin.Long, lineId: kotlin.String, label: kotlin.String) {
        // Set synchronously, so busy is already true before the coroutine is scheduled. This
        // handler never clears it; busy is handed to lineSelectFlow as its last argument.
        busy.value = true
            scope.launch {
                // The argument order differs from the constructor order (pointsB comes after ref),
                // so it must follow lineSelectFlow's parameter list, not this class's.
                lineSelectFlow(db, lines, id, lineId, label, customer, loyaltyMessage, loyaltyBusy, loyaltyPrompt, pointsA, posState, jobs, scope, extraLines, ref, pointsB, stage1, stage2, stage3, stage4, stage5, stage6, busy)
            }
    }
}
